/*
 * Checks the kiosk lock and the Wi-Fi gate. The lock test starts lock task mode from the menu and
 * checks four signs agree: ActivityManager's lock state, the shadow's isLockTask, the static
 * KIOSK_MODE_ACTIVE flag and the saved preference. It then tries a wrong and a right PIN in the
 * exit dialog. Next it saves the kiosk as on with a PIN of its own, relaunches to see the lock
 * restored, and exits through AppActivity, where only that saved PIN is accepted. The Wi-Fi test
 * gives PINs to an AlertDialog and expects the system Wi-Fi settings only after the default Wi-Fi
 * PIN.
 */
package com.mellatix.displaypolauisytechnology.activity

import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.mellatix.displaypolauisytechnology.R
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Jobs 4 (kiosk lock) and 21 (Wi-Fi). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KioskAndWifiJobsTest : JobTestBase() {

    /**
     * Read from the system ActivityManager, whose lock state follows the activity's lock task
     * calls under Robolectric.
     */
    private fun lockState() = app.getSystemService(ActivityManager::class.java).lockTaskModeState

    /** Types [pin] into the open ExitKioskDialog and presses OK. */
    private fun enterKioskPin(pin: String) {
        // Acts on the latest dialog, so the exit dialog must be the last one opened.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.view<EditText>(R.id.etPin).setText(pin)
        dialog.view<View>(R.id.btnOk).click()
    }

    @Test
    fun lockScreenStartsKioskAndOnlyTheRightPinEndsIt() {
        val main = launchMain()
        main.menu(R.id.btnLockScreen)
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, lockState())
        assertTrue(shadowOf(main).isLockTask)
        assertTrue(MainActivityAuisy.KIOSK_MODE_ACTIVE)
        assertTrue(PrefManager.getBoolean(app, PrefManager.PREF_IS_KIOSK_MODE))

        main.menu(R.id.btnExitLockScreen)
        // A wrong PIN leaves the dialog open and the lock in place.
        enterKioskPin("0000")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(shadowOf(main).isLockTask)
        assertTrue(MainActivityAuisy.KIOSK_MODE_ACTIVE)
        // With no PIN saved, "1234" ends the lock. Once "2468" is saved below, "1234" is refused.
        enterKioskPin("1234")
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(shadowOf(main).isLockTask)
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE, lockState())
        assertFalse(MainActivityAuisy.KIOSK_MODE_ACTIVE)
        assertFalse(PrefManager.getBoolean(app, PrefManager.PREF_IS_KIOSK_MODE))

        // A restart with the kiosk saved on locks again; AppActivity shows it, and its exit takes the
        // device's own PIN once one is set.
        PrefManager.saveBoolean(app, PrefManager.PREF_IS_KIOSK_MODE, true)
        PrefManager.saveString(app, PrefManager.PREF_KIOSK_PIN, "2468")
        // The new main screen reads the saved flag at launch and locks again.
        assertTrue(shadowOf(launchMain()).isLockTask)
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, lockState())
        val screen = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        // AppActivity reports the kiosk state that was saved.
        assertTrue(screen.findViewById<TextView>(R.id.tvKioskStatus).text.contains("Kiosk Mode: Active"))
        screen.findViewById<Button>(R.id.btnExitKiosk).click()
        enterKioskPin("1234")
        // A wrong PIN leaves AppActivity running, while the right one finishes it and clears every
        // sign of the lock.
        assertFalse(screen.isFinishing)
        enterKioskPin("2468")
        assertTrue(screen.isFinishing)
        assertFalse(MainActivityAuisy.KIOSK_MODE_ACTIVE)
        assertFalse(PrefManager.getBoolean(app, PrefManager.PREF_IS_KIOSK_MODE))
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE, lockState())
    }

    @Test
    fun wifiSettingsOpenOnlyAfterTheWifiPin() {
        val main = launchMain()
        // Opens a fresh dialog for each try. nextStartedActivity takes the started intent off the
        // queue, so each try sees only its own, or null when none started.
        fun tryPin(pin: String): Intent? {
            val dialog = main.dialog(R.id.btnOpenWifi) as AlertDialog
            // The PIN box is a bare EditText in an AlertDialog, so it is found by walking the
            // decor view.
            firstEditText(dialog.window!!.decorView)!!.setText(pin)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).click()
            return shadowOf(main).nextStartedActivity
        }
        assertNull(tryPin("1111"))
        assertEquals(Settings.ACTION_WIFI_SETTINGS, tryPin(PrefManager.DEFAULT_WIFI_PIN)?.action)
    }
}
