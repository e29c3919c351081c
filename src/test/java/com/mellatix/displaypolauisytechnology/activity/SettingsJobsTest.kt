/*
 * Covers the website server, the saved-settings dialogs and the socket dialog, and checks that the
 * remaining menu items open dialogs of the right class. The website test starts the built-in
 * server on a free port from its dialog, reads HTML over raw HTTP, stops it and reopens the dialog
 * to find the port kept. The settings test saves a choice in each dialog and reopens it to see the
 * choice checked, walks the Bluetooth remote's step dialog, and uses the socket dialog's
 * Disconnect and Connect. Those two steps show POS events on 5555 first failing and then again
 * reaching the fail screen.
 */
package com.mellatix.displaypolauisytechnology.activity

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.mellatix.displaypolauisytechnology.R
import com.mellatix.displaypolauisytechnology.dialog.AoaUsbSettingDialog
import com.mellatix.displaypolauisytechnology.dialog.BtStepDialog
import com.mellatix.displaypolauisytechnology.dialog.ServerSettingsDialog
import com.mellatix.displaypolauisytechnology.dialog.StatisticViewDialog
import com.mellatix.displaypolauisytechnology.dialog.Usb2SettingDialog
import com.mellatix.displaypolauisytechnology.dialog.UsbSettingDialog
import com.mellatix.displaypolauisytechnology.freePort
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager
import com.mellatix.displaypolauisytechnology.rawHttp
import com.mellatix.displaypolauisytechnology.utils.Constant
import com.mellatix.displaypolauisytechnology.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Jobs 17 (website), 20 (other settings) and the menu items whose jobs run elsewhere. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsJobsTest : JobTestBase() {

    /**
     * Works for switches, checkboxes and radio buttons alike.
     */
    private fun checked(dialog: android.app.Dialog, id: Int) = dialog.view<CompoundButton>(id).isChecked

    @Test
    fun websiteStartsAndStopsFromItsDialog() {
        val main = launchMain()
        // A free port keeps the website from clashing with the socket server or another run.
        val port = freePort()
        var dialog = main.dialog(R.id.btnWebsiteSetting)
        dialog.view<EditText>(R.id.etPort).setText("$port")
        dialog.view<View>(R.id.btnStart).click()
        // Connections are refused until the server is up, so failures count as not yet. first is
        // the status line.
        waitUntil("the website on $port") { runCatching { rawHttp(port, "GET", "/").first }.getOrNull() == "HTTP/1.1 200 OK" }
        assertTrue(String(rawHttp(port, "GET", "/").second).contains("<html", ignoreCase = true))
        val status = dialog.view<TextView>(R.id.tvServerStatus)
        val stop = dialog.view<View>(R.id.btnStop)
        // The dialog's status is updated after the server starts, so the test polls for it.
        waitUntil("the dialog to show it running") { status.text == "Running" && stop.isEnabled }

        stop.click()
        // Succeeds once connecting fails, meaning the server socket closed.
        waitUntil("the website to stop") { runCatching { rawHttp(port, "GET", "/") }.isFailure }
        waitUntil("the dialog to show it stopped") { status.text == "Stopped" }
        dialog.view<View>(R.id.btnCancel).click()
        dialog = main.dialog(R.id.btnWebsiteSetting)
        // The port was saved and is shown again when the dialog reopens.
        assertEquals("$port", dialog.view<EditText>(R.id.etPort).text.toString())
    }

    @Test
    fun otherSettingsAreSavedAndShownAgainAndTheSocketDialogStopsAndStartsTheServer() {
        val main = launchMain()
        main.awaitUsbSocket()

        // Template, then DQR111: choose, save, reopen.
        for ((item, choice, save) in listOf(
                Triple(R.id.btnTemplateSetting, R.id.rbHtmlZip, R.id.btnSubmit),
                Triple(R.id.btnDqr111Setting, R.id.rbHtmlTemplate, R.id.btnDqr111Submit))) {
            // Choose and save in one dialog, then reopen to check the choice was kept.
            main.dialog(item).apply { view<View>(choice).click(); view<View>(save).click() }
            val again = main.dialog(item)
            assertTrue(checked(again, choice))
            again.dismiss()
        }
        // The template's choice is also checked in preferences.
        assertEquals(PrefManager.TEMPLATE_TYPE_HTML_ZIP, PrefManager.getString(app, PrefManager.PREF_TEMPLATE_TYPE))

        // BT remote on → its D-pad step is asked next, and both come back when reopened.
        var dialog = main.dialog(R.id.btnBtRemoteSetting)
        // Set directly rather than clicked.
        dialog.view<CompoundButton>(R.id.swBtRemoteEnabled).isChecked = true
        dialog.view<View>(R.id.rbThemeShrushti).click()
        dialog.view<View>(R.id.btnSave).click()
        // Saving with the remote on opens the step dialog at once.
        var step = ShadowDialog.getLatestDialog() as BtStepDialog
        // The step starts at 1. Increment then OK saves 2, which the next save shows.
        assertEquals("1", step.view<TextView>(R.id.tvStep).text.toString())
        step.view<View>(R.id.btnIncrement).click()
        step.view<View>(R.id.btnOk).click()
        dialog = main.dialog(R.id.btnBtRemoteSetting)
        assertTrue(checked(dialog, R.id.swBtRemoteEnabled) && checked(dialog, R.id.rbThemeShrushti))
        dialog.view<View>(R.id.btnSave).click()
        step = ShadowDialog.getLatestDialog() as BtStepDialog
        assertEquals("2", step.view<TextView>(R.id.tvStep).text.toString())
        // Cancel closes the step dialog, leaving the step at 2.
        step.view<View>(R.id.btnCancel).click()
        // Remote off: no step dialog.
        dialog = main.dialog(R.id.btnBtRemoteSetting)
        dialog.view<CompoundButton>(R.id.swBtRemoteEnabled).isChecked = false
        dialog.view<View>(R.id.btnSave).click()
        // With the remote off, the latest dialog is not a step dialog.
        assertFalse(ShadowDialog.getLatestDialog() is BtStepDialog)

        // Socket: after disconnect a POS event on 5555 no longer reaches the screen (the port is
        // refused, or answered by another test run on this machine); after connect it does again.
        val fail = main.findViewById<View>(R.id.viewStateFail)
        // A refused connection is expected after disconnect, so failures are swallowed.
        fun sendFail() = runCatching { rawHttp(5555, "POST", "/DisplayQRCodeFailStatus", Constant.FAIL_JSON.toByteArray(), "application/json") }
        dialog = main.dialog(R.id.btnSocketSetting)
        assertEquals("Connected", dialog.view<TextView>(R.id.tvConnectionStatus).text.toString())
        // Changed before Disconnect, and shown again on reopen, so the port field is saved by
        // Disconnect too.
        dialog.view<EditText>(R.id.etServerPort).setText("9100")
        dialog.view<View>(R.id.btnDisconnect).click()
        sendFail()
        settle()
        // Settling first gives an event that did arrive time to show.
        assertEquals(View.GONE, fail.visibility)
        dialog = main.dialog(R.id.btnSocketSetting)
        assertEquals("Disconnected", dialog.view<TextView>(R.id.tvConnectionStatus).text.toString())
        assertEquals("9100", dialog.view<EditText>(R.id.etServerPort).text.toString())
        dialog.view<EditText>(R.id.etServerIp).setText("127.0.0.1")
        dialog.view<View>(R.id.btnConnect).click()
        // Starts the server on 5555 again if Connect has not brought it up yet.
        main.awaitUsbSocket()
        sendFail()
        waitUntil("the event through the socket again") { fail.visibility == View.VISIBLE }
    }

    @Test
    fun remainingMenuItemsOpenTheirDialogs() {
        val main = launchMain()
        // The menu closes when an item opens its dialog.
        val menu = main.findViewById<View>(R.id.menuContainer)
        for ((item, type) in listOf(R.id.btnServerSetting to ServerSettingsDialog::class.java,
                R.id.btnUsbSetting to UsbSettingDialog::class.java, R.id.btnUsb2Setting to Usb2SettingDialog::class.java,
                R.id.btnAoaUsbSetting to AoaUsbSettingDialog::class.java,
                R.id.btnViewStatistics to StatisticViewDialog::class.java)) {
            val dialog = main.dialog(item)
            // Compares the exact class, so a subclass would not match.
            assertEquals(type, dialog.javaClass)
            assertEquals(View.GONE, menu.visibility)
            dialog.dismiss()
        }
    }
}
