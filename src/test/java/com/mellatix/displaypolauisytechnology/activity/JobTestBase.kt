/*
 * Base for the Robolectric job tests, sharing screen launch and teardown, menu access, looper
 * control and test media. launchMain records each controller so destroyScreens can destroy every
 * one after a test, drain the looper and reset Glide. idle runs what is due, advance moves the
 * main looper's clock for timers, and settle alternates idling with short real sleeps so work
 * posted from other threads lands. menu and dialog reach a setting by long-pressing the ads
 * section and return only a newly shown dialog. The PNG helpers and shape let a test tell ads
 * apart by proportions.
 */
package com.mellatix.displaypolauisytechnology.activity

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.mellatix.displaypolauisytechnology.socket.usbsocket.USBSocketServer
import com.mellatix.displaypolauisytechnology.waitUntil
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

/** What the job tests share: the main screen's launch and teardown, the menu, the looper, media. */
abstract class JobTestBase {
    /**
     * A getter, so it always returns the current test's application.
     */
    protected val app get() = RuntimeEnvironment.getApplication()
    /**
     * Filled by launchMain and emptied only by destroying each entry in destroyScreens.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    /** The main screen as the launcher starts it. */
    protected fun launchMain(): MainActivityAuisy =
        Robolectric.buildActivity(MainActivityAuisy::class.java).setup().also { controllers += it }.get()

    /** Destroys every screen a test started, so the servers free their ports, even when it failed. */
    @After
    fun destroyScreens() {
        // runCatching lets every controller be destroyed even if one throws, without hiding the
        // test's own failure.
        controllers.forEach { runCatching { it.destroy() } }
        // Runs tasks posted while the screens were being destroyed.
        idle()
        // Glide keeps a process-wide instance, and tearing it down gives the next test a fresh
        // one.
        Glide.tearDown()
    }

    /**
     * Waits until this screen's USB socket server holds 5555. Another test run on this machine may
     * hold the port a while: once the server gave up, it is started again, as the socket dialog's
     * Connect does.
     */
    protected fun MainActivityAuisy.awaitUsbSocket() {
        // Reads private fields by name through reflection, so renaming "usbSocketServer" or
        // "socketServerThread" breaks this helper at run time.
        val server = ReflectionHelpers.getField<USBSocketServer>(this, "usbSocketServer")
        waitUntil("the USB socket server on 5555", timeoutMs = 60_000) {
            val thread = ReflectionHelpers.getField<Thread?>(server, "socketServerThread")
            // Restarts only when the server is down and its thread is null or finished, so a
            // thread still trying to bind is never joined by a second start.
            if (!server.isServerRunning() && thread?.isAlive != true) server.startServer()
            server.isServerRunning()
        }
    }

    /** The engine reports ready, as a device's TTS service does after the constructor. */
    protected fun ttsReady(): ShadowTextToSpeech =
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).also { it.onInitListener.onInit(TextToSpeech.SUCCESS) }

    /** Long press, then the menu item [id]; returns the dialog it opened. */
    protected fun MainActivityAuisy.menu(id: Int): Dialog? {
        // Remembered so that a dialog that was already open is not mistaken for the new one.
        val before = ShadowDialog.getLatestDialog()
        // The long press on the ads section opens the settings menu that holds the items.
        findViewById<View>(com.mellatix.displaypolauisytechnology.R.id.sectionAds).performLongClick()
        findViewById<View>(id).click()
        // Compared by identity. Null means the item opened no dialog, or one that closed at once.
        return ShadowDialog.getLatestDialog()?.takeIf { it !== before && it.isShowing }
    }

    protected fun MainActivityAuisy.dialog(id: Int): Dialog = menu(id) ?: throw AssertionError("no dialog opened")

    /**
     * Runs every task due on the main looper without moving its clock.
     */
    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Moves the main looper's clock on, running what falls due (the ads' timers). */
    protected fun advance(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Lets what other threads post (Glide's decoded images) reach the main looper. */
    protected fun settle() = repeat(15) {
        // Fifteen rounds of 20 ms give other threads about 300 ms of real time.
        idle()
        Thread.sleep(20)
    }

    /** A PNG of [w]×[h], so the ad shown can be told apart by its shape. */
    protected fun pngBytes(w: Int, h: Int): ByteArray = ByteArrayOutputStream().also {
        // A blank ARGB_8888 bitmap: only its width and height matter to the tests.
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /**
     * Creates the parent folders first. The file must have a parent, as every path the tests build
     * does.
     */
    protected fun File.writeMedia(bytes: ByteArray): File = apply { parentFile!!.mkdirs(); writeBytes(bytes) }

    /**
     * 10×20 reads as "tall" and 20×10 as "wide" through shape.
     */
    protected val tallPng get() = pngBytes(10, 20)
    protected val widePng get() = pngBytes(20, 10)

    /** "tall", "wide" or "none": the shape of what the image view shows. */
    protected fun ImageView.shape(): String = drawable?.let {
        // Equal sides fall to "tall", since only a strictly greater width gives "wide". For
        // example, 10×20: 10 > 20 is false, so "tall".
        if (it.intrinsicWidth > it.intrinsicHeight) "wide" else "tall"
    } ?: "none"

    /**
     * The cast to T is unchecked, so a wrong type fails where the result is used.
     */
    protected fun <T : View> Dialog.view(id: Int): T = findViewById(id)

    protected fun View.click() {
        performClick()
        // Runs what the click posted, so its effects can be checked straight after.
        idle()
    }

    /** The first EditText under [root], for dialogs built around a bare EditText. */
    protected fun firstEditText(root: View): EditText? = when (root) {
        is EditText -> root
        is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { firstEditText(root.getChildAt(it)) }
        else -> null
    }
}
