/*
 * Checks the three ways the kiosk reaches its main screen: a direct launch with saved settings, a
 * relaunch from boot-time broadcasts, and a pass through the device-admin screen. Each test first
 * sets up state through PrefManager or a Robolectric shadow. It then drives the real activity,
 * receiver or service and reads the outcome from views, SharedPreferences, a live HTTP port or the
 * shadow application's records of started activities and services. Those records are queues: each
 * next... call takes the oldest entry, so every assertion has to consume exactly the start it
 * expects. The members app, launchMain and idle come from JobTestBase.
 */
package com.mellatix.displaypolauisytechnology.activity

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.mellatix.displaypolauisytechnology.R
import com.mellatix.displaypolauisytechnology.freePort
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager
import com.mellatix.displaypolauisytechnology.rawHttp
import com.mellatix.displaypolauisytechnology.utils.BootLaunchService
import com.mellatix.displaypolauisytechnology.utils.BootReceiver
import com.mellatix.displaypolauisytechnology.utils.KioskDeviceAdminReceiver
import com.mellatix.displaypolauisytechnology.waitUntil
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

/** Jobs 1 (main screen), 2 (boot relaunch) and 3 (device admin). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAndLaunchJobsTest : JobTestBase() {

    @Test
    fun mainScreenShowsFooterSeedsMessagesAndStartsAutoStartChannels() {
        // freePort supplies the port the website server is saved to use, so the auto-start can
        // bind it.
        val port = freePort()
        // Saved as WebsiteSettingDialog saves them, with a message the user already changed.
        PrefManager.saveInt(app, PrefManager.PREF_WEBSITE_SERVER_PORT, port)
        PrefManager.saveBoolean(app, PrefManager.PREF_WEBSITE_AUTO_START, true)
        PrefManager.saveString(app, PrefManager.PREF_WELCOME_MESSAGE, "Hello from the shop")

        val main = launchMain()

        assertEquals("Version: 1.0", main.findViewById<TextView>(R.id.tvAppVersion).text.toString())
        assertTrue(main.findViewById<TextView>(R.id.tvSerialNo).text.matches(Regex("Serial No: \\S+")))
        assertTrue(main.findViewById<TextView>(R.id.tvIpAddress).text.matches(Regex("IP: \\d+\\.\\d+\\.\\d+\\.\\d+")))
        // The store is opened by its file name with mode 0 (private) rather than through
        // PrefManager, so the values are checked as actually written.
        val prefs = app.getSharedPreferences("displaypolposhtml", 0)
        assertEquals("Please Pay Rs <amount> for Your Bill", prefs.getString(PrefManager.PREF_DISPLAY_QR_MESSAGE, null))
        assertEquals("Transaction pending", prefs.getString(PrefManager.PREF_DISPLAY_PENDING_MESSAGE, null))
        assertEquals("Hello from the shop", prefs.getString(PrefManager.PREF_WELCOME_MESSAGE, null))
        // runCatching turns a refused connection into null while the server is still starting, so
        // waitUntil keeps polling until a GET / returns the 200 status line instead of failing on
        // the first try.
        waitUntil("the auto-started website on $port") { runCatching { rawHttp(port, "GET", "/").first }.getOrNull() == "HTTP/1.1 200 OK" }
    }

    @Test
    fun bootActionsRelaunchTheMainScreenInANewTaskOrThroughTheService() {
        // The shadow application records every activity and service the app starts, and nothing is
        // really launched.
        val shadowApp = shadowOf(app)
        for (action in listOf(Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_LOCKED_BOOT_COMPLETED,
                "android.intent.action.QUICKBOOT_POWERON", Intent.ACTION_USER_PRESENT)) {
            // As the system delivers it: to the receiver the manifest declares for the action.
            app.sendBroadcast(Intent(action))
            // idle() runs the queued broadcast delivery before the record of started activities is
            // read.
            idle()
            val started = shadowApp.nextStartedActivity
            // The action is the assertion message, so a failure names the broadcast that did not
            // relaunch the main screen.
            assertEquals(action, MainActivityAuisy::class.java.name, started?.component?.className)
            // The flag is required because the start comes from a receiver's context, which has no
            // task of its own.
            assertTrue(action, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        }
        // SCREEN_ON is not among the handled actions, so no activity may be started for it.
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        idle()
        assertNull(shadowApp.nextStartedActivity)

        // The wrapper throws from startActivity, as a refused background start does, to push
        // BootReceiver onto its other path.
        val refusing = object : ContextWrapper(app) {
            override fun startActivity(intent: Intent?) = throw ActivityNotFoundException("background start refused")
        }
        // The receiver is called directly rather than by broadcast so that it gets the refusing
        // context, and it is then expected to start BootLaunchService.
        BootReceiver().onReceive(refusing, Intent(Intent.ACTION_BOOT_COMPLETED))
        val service = shadowApp.nextStartedService
        assertEquals(BootLaunchService::class.java.name, service.component?.className)

        // The service is built from the very intent the receiver sent, then create and
        // startCommand (flags 0, startId 1) run it as the system would; it must start the main
        // screen in a new task.
        Robolectric.buildService(BootLaunchService::class.java, service).create().startCommand(0, 1)
        val started = shadowApp.nextStartedActivity
        assertEquals(MainActivityAuisy::class.java.name, started.component?.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun deviceAdminIsEnabledCheckedDisabledAndLeadsToTheMainScreen() {
        val dpm = app.getSystemService(DevicePolicyManager::class.java)
        // This component is the one the enable request must name and the one the shadow
        // DevicePolicyManager marks active.
        val admin = ComponentName(app, KioskDeviceAdminReceiver::class.java)
        // setup() takes the screen through create, start and resume, so the views show their first
        // state.
        val screen = Robolectric.buildActivity(DeviceAdminActivity::class.java).setup().get()
        val status = screen.findViewById<TextView>(R.id.tvStatus)
        val disable = screen.findViewById<Button>(R.id.btnDisableAdmin)
        val goToKiosk = screen.findViewById<Button>(R.id.btnGoToKiosk)
        assertTrue(status.text.contains("Not Enabled"))
        // While admin is off, neither disable nor go-to-kiosk may be clickable.
        assertFalse(disable.isEnabled || goToKiosk.isEnabled)

        screen.findViewById<Button>(R.id.btnEnableAdmin).click()
        // Enabling goes through startActivityForResult with ACTION_ADD_DEVICE_ADMIN, and the admin
        // component is passed as the extra.
        val request = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.action)
        assertEquals(admin, request.getParcelableExtra<ComponentName>(DevicePolicyManager.EXTRA_DEVICE_ADMIN))
        // The user declines: the screen stays and still reads not enabled.
        shadowOf(screen).receiveResult(request, Activity.RESULT_CANCELED, null)
        assertFalse(screen.isFinishing)
        assertTrue(status.text.contains("Not Enabled"))

        // Granted in Settings meanwhile: "check" sees it.
        shadowOf(dpm).setActiveAdmin(admin)
        screen.findViewById<Button>(R.id.btnCheckStatus).click()
        // The check button re-reads the admin state, so the screen updates only after the click.
        assertTrue(status.text.contains("Enabled ✓"))
        assertTrue(disable.isEnabled && goToKiosk.isEnabled)

        // Disabling removes the admin at once and refreshes the status and buttons without a check
        // click.
        disable.click()
        assertFalse(dpm.isAdminActive(admin))
        assertTrue(status.text.contains("Not Enabled"))
        assertFalse(goToKiosk.isEnabled)

        shadowOf(dpm).setActiveAdmin(admin)
        // The check button is clicked again after the admin is re-granted, so that go-to-kiosk is
        // enabled before it is clicked.
        screen.findViewById<Button>(R.id.btnCheckStatus).click()
        goToKiosk.click()
        assertEquals(MainActivityAuisy::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        // The screen finishes after starting the main screen, so Back does not return to it.
        assertTrue(screen.isFinishing)

        // Once admin is on, the screen passes straight to the main screen.
        val again = Robolectric.buildActivity(DeviceAdminActivity::class.java).setup().get()
        // The redirect happens during setup itself, with no click.
        assertEquals(MainActivityAuisy::class.java.name, shadowOf(again).nextStartedActivity.component?.className)
        assertTrue(again.isFinishing)
    }
}
