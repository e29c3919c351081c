/*
 * Exercises the payment flow through the USB socket on port 5555. pos sends raw HTTP requests
 * carrying the Constant JSON samples and requires "ok" as the reply body, so awaitUsbSocket must
 * come first. The tests watch which of the four state views shows, what TextToSpeech spoke
 * (through its shadow), and how the ads resume. ttsReady is called after launch so the screen's
 * engine exists when its init listener is fired. The voice test sets message templates through the
 * sound dialog, and the debug-log test turns debug mode on, logs one request and clears the log.
 */
package com.mellatix.displaypolauisytechnology.activity

import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.mellatix.displaypolauisytechnology.R
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager
import com.mellatix.displaypolauisytechnology.rawHttp
import com.mellatix.displaypolauisytechnology.utils.Constant
import com.mellatix.displaypolauisytechnology.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** Jobs 6 (payment events over the USB socket), 7 (voice messages) and 19 (debug log). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaymentJobsTest : JobTestBase() {

    /** What the POS sends to the USB socket (ADB forwards it to 5555 on the device). */
    private fun pos(method: String, path: String, body: String = "") =
        assertEquals(path, "ok", String(rawHttp(5555, method, path, body.toByteArray(), "application/json").second))

    /**
     * Visible means VISIBLE only: INVISIBLE and GONE both count as not shown.
     */
    private fun MainActivityAuisy.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun MainActivityAuisy.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Only one of these should show at a time, so filtering by shown gives a one-item list.
     */
    private val stateIds = listOf(R.id.viewStateWelcome, R.id.viewStateQr, R.id.viewStateSuccess, R.id.viewStateFail)

    /** One main-looper task at a time, to see a state before the speech that follows it ends. */
    private fun oneTask() = shadowOf(Looper.getMainLooper()).let { if (!it.isIdle) it.runOneTask() }

    @Test
    fun qrAndSuccessAreShownAndSpokenThenTheAdsComeBack() {
        // Saved before launch, so the screen starts with sound on.
        PrefManager.saveBoolean(app, PrefManager.PREF_SOUND_ON_OFF, true)
        File(app.filesDir, "catalog/1/a.png").writeMedia(tallPng)
        File(app.filesDir, "catalog/1/b.png").writeMedia(widePng)
        val main = launchMain()
        main.awaitUsbSocket()
        val tts = ttsReady()
        val ads = main.findViewById<ImageView>(R.id.adsImageView)
        waitUntil("the first ad") { ads.shape() == "tall" }

        // NO_WRAP keeps newlines out of the JSON string.
        val qrImage = Base64.encodeToString(pngBytes(8, 8), Base64.NO_WRAP)
        // Fills the sample's empty qrcodebase64 field. The replace matches that exact text, so a
        // change in the sample's spacing would leave the image empty.
        pos("POST", "/Displayqrcode", Constant.QR_JSON.replace("\"qrcodebase64\": \"\"", "\"qrcodebase64\": \"$qrImage\""))
        waitUntil("the QR screen") { main.shown(R.id.viewStateQr) }
        // The drawable is the decoded 8×8 PNG.
        assertNotNull(main.findViewById<ImageView>(R.id.ivQrImage).drawable)
        assertEquals("Rs 250", main.text(R.id.tvQrAmount))
        assertEquals("Please Pay Rs 250 for Your Bill", tts.lastSpokenText)
        // The QR waits for the result: neither the end of its speech nor the ads' timer removes it.
        advance(10)
        settle()
        assertTrue(main.shown(R.id.viewStateQr))
        // Ten seconds is past the 5-second interval, yet the first ad remains while the QR shows.
        assertEquals("tall", ads.shape())

        // Kept before the success event sends a new utterance.
        val qrUtterance = main.utteranceId
        // The success screen's amount, "Rs 270.00", comes from this sample body.
        pos("POST", "/DisplayQRCodeSucessStatus", Constant.FAIL_JSON)
        // One looper task per poll catches the success state before the end of its speech brings
        // the start's screen back.
        waitUntil("the success screen", step = ::oneTask) { main.shown(R.id.viewStateSuccess) }
        // The engine reports the QR's announcement stopped, as the success one flushes it.
        tts.utteranceProgressListener.onStop(qrUtterance, true)
        // The QR state was replaced, not left under the success state.
        assertEquals(listOf(R.id.viewStateSuccess), stateIds.filter { main.shown(it) })
        assertEquals("Rs 270.00", main.text(R.id.tvSuccessAmount))
        assertNotNull(main.findViewById<ImageView>(R.id.lottieSuccess).drawable)
        assertEquals("Rs 270.00 Received, Transaction is Successful", tts.lastSpokenText)
        // The engine ends the utterance (onDone → TtsRestoreListener): the screen is as at the
        // start, and the ads play on.
        waitUntil("the start's screen after the speech") { stateIds.filter { main.shown(it) } == listOf(R.id.viewStateWelcome) }
        // Moves the clock one second per poll until the slideshow moves on to b.
        waitUntil("the next ad") { advance(1); ads.shape() == "wide" }
    }

    @Test
    fun savedVoiceMessagesAreSpokenAndSoundOffSpeaksNothing() {
        val main = launchMain()
        main.awaitUsbSocket()
        val tts = ttsReady()

        var dialog = main.dialog(R.id.btnSoundSetting)
        dialog.view<SwitchCompat>(R.id.swSoundOnOff).isChecked = true
        // The <amount> placeholder is filled from the event: TOTAL_JSON's 1000 gives "Total 1000
        // rupees please".
        dialog.view<EditText>(R.id.etDisplayTotal).setText("Total <amount> rupees please")
        dialog.view<View>(R.id.btnApply).click()
        pos("POST", "/DisplayTotal", Constant.TOTAL_JSON)
        // The total is shown in the QR state's view.
        waitUntil("the total screen") { main.shown(R.id.viewStateQr) }
        assertEquals("Total 1000 rupees please", tts.lastSpokenText)

        dialog = main.dialog(R.id.btnSoundSetting)
        // The template was saved and is read back when the dialog opens.
        assertEquals("Total <amount> rupees please", dialog.view<EditText>(R.id.etDisplayTotal).text.toString())
        dialog.view<SwitchCompat>(R.id.swSoundOnOff).isChecked = false
        dialog.view<View>(R.id.btnApply).click()
        pos("POST", "/DisplayQRCodeFailStatus", Constant.FAIL_JSON)
        waitUntil("the fail screen") { main.shown(R.id.viewStateFail) }
        // Still just the total's message: with sound off the fail event added nothing.
        assertEquals(1, tts.spokenTextList.size)
        // Nothing spoken: the result stays a while, then the start's screen comes back.
        advance(5)
        // Five seconds of looper time is enough for the result to give way.
        assertEquals(listOf(R.id.viewStateWelcome), stateIds.filter { main.shown(it) })
    }

    /** On a display-sized screen: on the default 320dp phone the log's header row takes all the height. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun debugLogListsWhatTheUsbSocketReceivedAndClears() {
        val main = launchMain()
        main.awaitUsbSocket()
        // Sent while debug mode is off, so it must not appear in the log.
        pos("GET", "/test?before=on")
        idle()
        // The debug switch sits in the menu itself, so the menu is opened directly rather than
        // through dialog.
        main.findViewById<View>(R.id.sectionAds).performLongClick()
        main.findViewById<View>(R.id.switchDebugMode).click()
        assertTrue(PrefManager.getBoolean(app, PrefManager.PREF_DEBUG_MODE))

        val dialog = main.dialog(R.id.btnDebugLog)
        pos("GET", "/DisplayWelcomeMessage")
        val count = dialog.view<TextView>(R.id.tvCount)
        // Exactly one entry: only the request made after debug mode came on.
        waitUntil("the logged request") { count.text.startsWith("1 entry") }
        val list = dialog.view<RecyclerView>(R.id.recyclerViewDebugLog)
        waitUntil("the log row") { list.childCount == 1 }
        assertTrue(list.getChildAt(0).findViewById<TextView>(R.id.tvText).text.contains("GET /DisplayWelcomeMessage"))

        dialog.view<View>(R.id.btnClear).click()
        // Clear asks for confirmation in an AlertDialog first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).click()
        waitUntil("the emptied log") { dialog.view<View>(R.id.tvEmpty).visibility == View.VISIBLE }
        assertTrue(count.text.startsWith("0 entries"))
        dialog.dismiss()
    }
}
