package com.mellatix.displaypolauisytechnology

import android.os.Looper
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper (advancing its clock by [stepMs] a turn) until [done], failing after [timeoutMs]. */
fun waitUntil(timeoutMs: Long = 10_000, stepMs: Long = 50, what: String = "condition", done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
        if (done()) return
        if (System.currentTimeMillis() > deadline) fail("Timed out waiting for $what")
        Thread.sleep(20)
    }
}
