/*
 * Drives the main screen's device channels: serial port 1, serial port 2 in its plain, railway and
 * DQR111 modes, and the USB accessory. Each port is an ordinary file in a temporary folder: the
 * test types its path into a connect dialog and then appends bytes for the app's reader thread to
 * pick up. Results are read from the screen's state views, the latest dialog, or the connected
 * flags the app keeps in the "displaypolposhtml" preferences. Unlike the JobTestBase tests, this
 * class launches the main screen itself before each test and destroys it after, so ports are freed
 * between tests.
 */
package com.mellatix.displaypolauisytechnology.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.hardware.usb.UsbAccessory
import android.hardware.usb.UsbManager
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.mellatix.displaypolauisytechnology.R
import com.mellatix.displaypolauisytechnology.dialog.BinaryImagePopupDialog
import com.mellatix.displaypolauisytechnology.socket.usbsocket.SerialSocketServer
import com.mellatix.displaypolauisytechnology.trendit.SerialController
import com.mellatix.displaypolauisytechnology.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** Jobs 13-15: the serial ports (through the stand-ins, a file as the device) and the USB accessory. */
@RunWith(RobolectricTestRunner::class)
class DeviceChannelsTest {
    /**
     * Files made here are deleted after each test, so every test starts with empty port files.
     */
    @get:Rule val folder = TemporaryFolder()
    private lateinit var screen: ActivityController<MainActivityAuisy>
    private lateinit var activity: MainActivityAuisy
    /**
     * One event that puts the screen into the QR state. awaitQrState expects its amount back as
     * "Rs 250".
     */
    private val qrEvent = """{"screen":"Displayqrcode","data":{"amount":"250"}}"""

    @Before
    fun launch() {
        // setup takes the activity through create, start and resume, so the menu buttons are live.
        screen = Robolectric.buildActivity(MainActivityAuisy::class.java).setup()
        activity = screen.get()
    }

    @After
    fun destroy() {
        // Always runs, even on failure. job13 destroys and relaunches, so this destroys the fresh
        // screen.
        screen.destroy()
    }

    private fun view(id: Int): View = activity.findViewById(id)

    private fun awaitQrState() {
        // Polls because the serial data is read on another thread and reaches the views later.
        waitUntil(what = "QR state") { view(R.id.viewStateQr).visibility == View.VISIBLE }
        assertEquals("Rs 250", (view(R.id.tvQrAmount) as TextView).text.toString())
    }

    @Test
    fun job13_serialOneCommandsEndedByEscDrivePaymentScreens() {
        val port = folder.newFile("ttyGS8")
        view(R.id.btnUsbSetting).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etDevice).setText(port.absolutePath)
        dialog.findViewById<View>(R.id.btnUsbConnect).performClick()
        // Data appended before the reader opened could be missed, so the test waits for the
        // connection first.
        waitUntil(what = "serial 1 open") { activity.isUsbConnected }

        // Byte 27 ends each command on serial 1, as the test's name says. "garbage" is a command
        // of its own that is not JSON, and the QR event after it must still get through.
        port.appendBytes("garbage".toByteArray() + 27 + qrEvent.toByteArray() + 27)
        awaitQrState()

        // A screen destroyed (as on a restart) lets go of the port, so it has one reader again.
        val controller = ReflectionHelpers.getField<SerialController>(activity, "serialController")
        screen.destroy()
        // Waits for the reader to let go of the file after the screen is destroyed.
        waitUntil(what = "serial 1 closed") { !controller.isConnected }
        // Relaunches so the @After step has a live screen to destroy.
        launch()
    }

    /**
     * Both checkboxes are set every time, true or false, so the mode is exactly what the caller
     * passes whatever the dialog showed before.
     */
    private fun connectSerialTwo(port: File, dqr111: Boolean = false, railway: Boolean = false) {
        view(R.id.btnUsb2Setting).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etUsb2Device).setText(port.absolutePath)
        dialog.findViewById<CheckBox>(R.id.cbUsb2UseDqr111).isChecked = dqr111
        dialog.findViewById<CheckBox>(R.id.cbUsb2UseIndianRailway).isChecked = railway
        dialog.findViewById<View>(R.id.btnUsb2Connect).performClick()
    }

    @Test
    fun job14_serialTwoTextEventsAndRailwayTickets() {
        val port = folder.newFile("ttyGS0")
        connectSerialTwo(port)
        // Serial 2 reports its connection through this preference flag rather than a field.
        waitUntil(what = "serial 2 open") { activity.getSharedPreferences("displaypolposhtml", Context.MODE_PRIVATE)
            .getBoolean("pref_usb2_is_connected", false) }
        // Text events on serial 2 end with a newline, not with byte 27.
        port.appendText("$qrEvent\n")
        awaitQrState()

        view(R.id.btnUsb2Setting).performClick()
        // Disconnects before the railway connect, so only the new port is read.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnUsb2Disconnect).performClick()
        val railwayPort = folder.newFile("ttyGS2")
        connectSerialTwo(railwayPort, railway = true)
        // Sent with no trailing newline, and the ticket must still appear.
        railwayPort.appendText("""{"fromStation":"Pune","toStation":"Mumbai","fare":"120"}""")
        waitUntil(what = "railway ticket") { view(R.id.layout_indian_railway).visibility == View.VISIBLE }
        // The toStation field fills tvToStation.
        assertEquals("Mumbai", (view(R.id.tvToStation) as TextView).text.toString())
    }

    @Test
    fun job14_dqr111FrameShowsAsImageAndTheEndOfTheDeviceStopsTheServer() {
        val prefs = activity.getSharedPreferences("displaypolposhtml", Context.MODE_PRIVATE)
        val connected = mutableListOf<Boolean>()
        // Records every write of the connected flag in order. The list then shows each connect
        // (true) and each stop (false) as a sequence.
        val record = SharedPreferences.OnSharedPreferenceChangeListener { p, key ->
            if (key == "pref_usb2_is_connected") connected += p.getBoolean(key, false)
        }
        prefs.registerOnSharedPreferenceChangeListener(record)
        val port = folder.newFile("ttyGS1")
        // Exactly one frame of BINARY_IMAGE_SIZE bytes is written before connecting, so the whole
        // frame is there at the first read.
        port.writeBytes(ByteArray(SerialSocketServer.BINARY_IMAGE_SIZE) { (it % 251).toByte() })
        connectSerialTwo(port, dqr111 = true)
        waitUntil(what = "DQR111 image") { ShadowDialog.getLatestDialog() is BinaryImagePopupDialog }
        // The file ends after the frame, as when the host closes the port.
        waitUntil(what = "stopped at end of stream") { connected == listOf(true, false) }

        // Every read of this file fails (EIO), as after the cable is pulled.
        connectSerialTwo(File("/proc/self/mem"), dqr111 = true)
        // The second connect and stop append true, false to the first pair.
        waitUntil(what = "stopped on failing reads") { connected == listOf(true, false, true, false) }
    }

    @Test
    fun job15_accessoryDataReachesTheScreenAndEndOfStreamCloses() {
        val accessory = UsbAccessory("Maker", "POS", "till", "1", "", "42")
        val usb = activity.getSystemService(Context.USB_SERVICE) as UsbManager
        // Registers the accessory with the shadow UsbManager as attached.
        shadowOf(usb).setAttachedUsbAccessory(accessory)
        // The accessory's input comes from this file: one QR event and then the end of the stream.
        val stream = RuntimeEnvironment.getTempDirectory().createIfNotExists("usb-accessory")
            .resolve("usb-accessory-file").toFile()
        stream.writeText(qrEvent)

        view(R.id.btnAoaUsbSetting).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnAoaConnect).performClick()
        // Connect asks for the permission; the system's answer, granted, opens the accessory.
        shadowOf(usb).grantPermission(accessory)
        // setPackage keeps the broadcast within this app. The action must match the one the
        // connect request registered for.
        activity.sendBroadcast(Intent("com.mellatix.displaypolauisytechnology.USB_PERMISSION")
            .setPackage(activity.packageName).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
        awaitQrState()
        // The flag defaults to true here, so the wait ends only once the app has written false
        // after the stream ended.
        waitUntil(what = "accessory closed") {
            !activity.getSharedPreferences("displaypolposhtml", Context.MODE_PRIVATE).getBoolean("pref_aoa_is_connected", true)
        }
    }
}
