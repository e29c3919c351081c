/*
 * Launches one activity of the app inside Robolectric, keeps the main looper running against real
 * time for a set number of seconds, then renders the window into a PNG. System properties choose
 * the activity, the duration, the output file and the starting preferences. The preferences are
 * committed before the activity is built, so its onCreate already sees them. The test ends by
 * taking the activity through pause, stop and destroy.
 */
package com.mellatix.displaypolauisytechnology.run

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowTextToSpeech
import java.io.File
import java.time.Duration

/**
 * The start command (not a test; `mvn test -Prun`, see the README): runs one activity of the
 * manifest in Robolectric as its host for run.seconds, turning the main looper so that its servers
 * answer, then saves a PNG of the screen at run.png. run.prefs gives the settings it starts with.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class AppRunner {
    @Test
    fun run() {
        val pkg = RuntimeEnvironment.getApplication().packageName
        // run.activity may be a full class name or relative to the package, with or without a
        // leading dot: ".activity.X" and "activity.X" both become "<package>.activity.X".
        val name = System.getProperty("run.activity").orEmpty().ifBlank { "activity.MainActivityAuisy" }
        val cls = if (name.startsWith("$pkg.")) name else "$pkg.${name.removePrefix(".")}"
        // Fractional values are accepted, e.g. "2.5" runs for two and a half seconds; a non-number
        // throws here.
        val seconds = System.getProperty("run.seconds").orEmpty().ifBlank { "10" }.toDouble()
        // A relative path is resolved against run.dir, or the working directory when run.dir is
        // unset.
        val png = File(System.getProperty("run.png").orEmpty().ifBlank { "screen.png" })
            .let { if (it.isAbsolute) it else File(System.getProperty("run.dir") ?: ".", it.path) }

        // run.prefs: settings to start with, e.g. pref_usb_auto_connect=true,pref_usb_device=/tmp/ttyGS8
        val prefs = PrefManager.getSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        // Entries without '=' are skipped, and limit 2 keeps any '=' inside a value. The type is
        // chosen from the text: exactly true or false becomes a Boolean, anything toIntOrNull
        // accepts becomes an Int (so "01" stores 1), and everything else is stored as a String.
        System.getProperty("run.prefs").orEmpty().split(',').filter { '=' in it }.forEach { setting ->
            val (key, value) = setting.split('=', limit = 2)
            when {
                value == "true" || value == "false" -> prefs.putBoolean(key, value.toBoolean())
                value.toIntOrNull() != null -> prefs.putInt(key, value.toInt())
                else -> prefs.putString(key, value)
            }
        }
        // commit writes synchronously, so the settings are in place before the activity is created
        // below.
        prefs.commit()

        // The launcher intent matches how the home screen would start the activity.
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(pkg, cls)
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(cls) as Class<out Activity>
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        // The host's speech engine reports ready, as a device's does once the app has created it.
        ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).onInitListener.onInit(TextToSpeech.SUCCESS) }
        println("AppRunner: $cls started; running ${seconds}s (cloud: ${System.getProperty("displaypol.server.url")})")

        // The main looper is paused: background threads' posts run at each idle, and the clock
        // moves with real time so that delayed work (ads slides, pings) comes due.
        val looper = shadowOf(Looper.getMainLooper())
        // The deadline is taken from nanoTime, which ignores wall-clock changes.
        val end = System.nanoTime() + (seconds * 1e9).toLong()
        while (System.nanoTime() < end) {
            // idleFor moves the paused looper's clock 50 ms and runs what has come due, and the
            // sleep gives background threads the same 50 ms of real time. The two clocks therefore
            // advance together.
            looper.idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        // A last idle runs anything posted during the final sleep.
        looper.idle()

        val view = controller.get().window.decorView
        val metrics = view.resources.displayMetrics
        // If the window is not laid out at display size, it is measured exactly and laid out so
        // the bitmap matches the screen. With the w1280dp-h800dp mdpi qualifiers (density 1) that
        // is 1280 x 800 pixels.
        if (view.width != metrics.widthPixels || view.height != metrics.heightPixels) {
            view.measure(
                View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY)
            )
            view.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The output's parent folders are created first so the write does not fail on a missing
        // directory.
        png.absoluteFile.parentFile?.mkdirs()
        // PNG is lossless, so the quality value 100 has no effect.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("AppRunner: screen ${view.width}x${view.height} saved to ${png.canonicalPath}")
        controller.pause().stop().destroy()
    }
}
