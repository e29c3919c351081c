package com.mellatix.displaypolauisytechnology.socket.websocket

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cloudstandin.CloudServer
import com.mellatix.displaypolauisytechnology.R
import com.mellatix.displaypolauisytechnology.activity.MainActivityAuisy
import com.mellatix.displaypolauisytechnology.database.repository.ContentRepository
import com.mellatix.displaypolauisytechnology.database.repository.SchedulerRepository
import com.mellatix.displaypolauisytechnology.database.repository.StatisticRepository
import com.mellatix.displaypolauisytechnology.model.DeviceInfoModel
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager
import com.mellatix.displaypolauisytechnology.utils.AppUtilsCommon
import com.mellatix.displaypolauisytechnology.freePort
import com.mellatix.displaypolauisytechnology.waitUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.net.URI
import java.time.Duration

/** Jobs 8-12: the main screen against the cloud server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CloudJobsTest {
    /**
     * This folder is the server's files folder and is deleted after each test.
     */
    @get:Rule val folder = TemporaryFolder()
    private lateinit var cloud: CloudServer
    private var screen: ActivityController<MainActivityAuisy>? = null
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startCloud() {
        // Port 0 lets the system choose both ports; wsUrl and httpBase report the ones actually in
        // use.
        cloud = CloudServer(0, 0, folder.root)
        cloud.acceptLogin("merchant", "secret")
        cloud.start()
        // A small PNG for the catalog and scheduler commands to download.
        val png = File(folder.root, "ad.png")
        // The image is saved as ad.png in the files folder. After push replaces {{http}} with
        // httpBase, {{http}}/files/ad.png in a command fetches it.
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png.outputStream())
    }

    @After
    fun stopAll() {
        screen?.destroy()
        cloud.stop()
    }

    private fun connect(key: String = "secret"): MainActivityAuisy {
        PrefManager.saveString(app, "pref_server_url", cloud.wsUrl())
        PrefManager.saveString(app, "pref_merchant_name", "merchant")
        PrefManager.saveString(app, "pref_api_key", key)
        PrefManager.saveString(app, "pref_pos_name", "Counter 1")
        // With auto connect on, building the activity is all it takes; loggedIn waits for the
        // login without any click.
        PrefManager.saveBoolean(app, "pref_auto_connect", true)
        screen = Robolectric.buildActivity(MainActivityAuisy::class.java).setup()
        return screen!!.get()
    }

    private fun loggedIn(): MainActivityAuisy {
        val activity = connect()
        // webSocketClient is held on the class itself. Comparing with true also covers null,
        // before the client exists.
        waitUntil(what = "login") { MainActivityAuisy.webSocketClient?.isLoggedIn() == true }
        return activity
    }

    private fun pushAndAwaitAck(command: String, ack: String): String {
        // Exactly one logged-in connection, the activity's, must receive the command.
        assertEquals(1, cloud.push(command))
        // The ack name is matched with its quotes, so a wait for "catalog_ack" is not satisfied by
        // a "catalogscheduler_ack" message.
        waitUntil(what = ack) { cloud.acks().any { "\"$ack\"" in it } }
        return cloud.acks().first { "\"$ack\"" in it }
    }

    @Test
    fun job8_logsInSendsDeviceInfoAndDisconnectsFromTheDialog() {
        val activity = loggedIn()
        waitUntil(what = "device info") { cloud.received().any { "deviceinfoinsertupdate" in it } }
        assertTrue(PrefManager.getBoolean(app, "pref_is_connected"))
        // No log line may contain the API key. Expecting an empty list makes a failure print the
        // offending lines.
        assertEquals(listOf<String>(), ShadowLog.getLogs().map { it.msg }.filter { "secret" in it })

        activity.findViewById<View>(R.id.btnServerSetting).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDisconnect).performClick()
        // Disconnecting from the dialog clears both the static client and the connected flag.
        assertNull(MainActivityAuisy.webSocketClient)
        assertFalse(PrefManager.getBoolean(app, "pref_is_connected"))
    }

    @Test
    fun job8_loggedInClientPingsAtItsInterval() {
        // The client is built by hand, with no activity. Waiting for two PINGs shows the ping
        // repeats rather than going out once.
        val client = MyWebSocketClient(URI(cloud.wsUrl()), "merchant", "secret", "Counter 1", app, 300,
            DeviceInfoModel())
        client.connect()
        try {
            waitUntil(what = "two pings") { cloud.received().count { "\"PING\"" in it } >= 2 }
        } finally {
            // The client is shut down even when the wait fails, so it does not outlive the test.
            client.shutdown()
        }
    }

    @Test
    fun job8_failedConnectionSchedulesOneReconnect() {
        val attempts = mutableListOf<Int>()
        val listener = object : WebSocketListener {
            override fun onWebSocketConnected() {}
            override fun onWebSocketDisconnected(reason: String) {}
            override fun onWebSocketReconnecting(attempt: Int) { attempts += attempt }
            override fun onWebSocketError(error: String) {}
            override fun onHtmlDocumentLoaded() {}
            override fun onPlayAudioFile(fileName: String) {}
        }
        // Nothing is expected to listen on a freshly chosen free port, so the connection is
        // refused.
        val client = MyWebSocketClient(URI("ws://127.0.0.1:${freePort()}"), "merchant", "secret", "Counter 1", app, 300,
            DeviceInfoModel(), listener)
        // Refused: the library reports onError, then onClose, before connectBlocking returns.
        assertFalse(client.connectBlocking())
        client.shutdown()
        // Exactly one reconnect is scheduled, numbered 1, even though both onError and onClose
        // were reported for the same failure.
        assertEquals(listOf(1), attempts)
    }

    @Test
    fun job8_refusedLoginStopsReconnecting() {
        // With the wrong key, the server answers the Login with IsResponse false.
        connect(key = "wrong")
        waitUntil(what = "login attempt") { cloud.received().any { "\"Login\"" in it } }
        // Reconnects come after 2 s and more; a minute of the main looper's clock brings none.
        repeat(20) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            // Each step moves the main looper 3 s ahead. The short real pause then gives other
            // threads a chance to act.
            Thread.sleep(20)
        }
        assertEquals(1, cloud.received().count { "\"Login\"" in it })
        assertFalse(MainActivityAuisy.webSocketClient!!.isLoggedIn())
    }

    @Test
    fun job9_catalogDownloadsAcksAndPlays() {
        val activity = loggedIn()
        // The raw string is joined into one line. CatalogStructureName main and FileName ad.png
        // decide where the file is stored.
        val ack = pushAndAwaitAck("""{"Action":"catalog","Name":"Summer","ReqId":"r1","Id":"7","CatalogInfo":
            {"StructureData":[{"CatalogStructureName":"main","ImageData":[{"FileName":"ad.png",
            "FilePath":"{{http}}/files/ad.png","Position":1}]}]}}""".replace("\n", ""), "catalog_ack")
        // The ack itself is the failure message, so a failed run shows what the app reported.
        assertTrue(ack, "\"success\"" in ack)
        // Files are stored as catalog/<CatalogStructureName>/<FileName> under filesDir, which here
        // is catalog/main/ad.png.
        assertTrue(File(activity.filesDir, "catalog/main/ad.png").length() > 0)
        waitUntil(what = "ad shown") {
            activity.findViewById<ImageView>(R.id.adsImageView).let { it.visibility == View.VISIBLE && it.drawable != null }
        }
    }

    @Test
    fun job9_playAgainCallbackAndRotationCommands() {
        val activity = loggedIn()
        val audio = File(activity.filesDir, "singleaudio/thanks.mp3").apply { parentFile!!.mkdirs(); writeText("x") }
        // The file holds only "x". Registering media info for its path, with 1000 ms duration and
        // no preparation delay, lets ShadowMediaPlayer play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.absolutePath), ShadowMediaPlayer.MediaInfo(1000, 0))
        var played: android.media.MediaPlayer? = null
        // This captures the player the app creates, so its playing state can be polled.
        ShadowMediaPlayer.setCreateListener { player, _ -> played = player }
        cloud.push("""{"Action":"play_again","file_name":"thanks.mp3"}""")
        waitUntil(what = "audio played") { played?.isPlaying == true }

        // Msg is itself a JSON string, hence the escaped quotes. Its screen value
        // DisplayQRCodeSucessStatus brings up the success view.
        cloud.push("""{"Action":"AuisyCallback","Msg":"{\"screen\":\"DisplayQRCodeSucessStatus\",\"data\":{\"amount\":\"5\"}}"}""")
        waitUntil(what = "callback event shown") { activity.findViewById<View>(R.id.viewStateSuccess).visibility == View.VISIBLE }

        cloud.push("""{"Action":"stopRotation"}""")
        // Each wait passes the opposite default, so a missing preference cannot satisfy it.
        waitUntil(what = "rotation off") { !PrefManager.getBoolean(app, "pref_ads_auto_scroll_enabled", true) }
        cloud.push("""{"Action":"startRotation"}""")
        waitUntil(what = "rotation on") { PrefManager.getBoolean(app, "pref_ads_auto_scroll_enabled", false) }
    }

    @Test
    fun job10_scheduledCatalogPlaysAndCountsStatistics() {
        val activity = loggedIn()
        // The one slot runs from 00:00:00 to 23:59:59, so it is current almost whenever the test
        // runs. SchedulerId 5 and CatalogId 9 are checked below.
        pushAndAwaitAck("""{"Action":"catalogscheduler","ReqId":"s1","ScheduleCatalogInfo":{"SchedulerId":5,
            "SchedulerName":"All day","CatalogInfo":[{"StructureData":[{"StartTime":"00:00:00","EndTime":"23:59:59",
            "StructureId":2,"CatalogId":9,"CatalogStructureName":"allday","CatalogName":"Daily","Position":1,
            "ImageData":[{"Id":11,"Name":"ad","Position":1,"FileName":"ad.png","FilePath":"{{http}}/files/ad.png"}]}]}]}}"""
            .replace("\n", ""), "catalogscheduler_ack")
        // first() takes the flow's current list, and runBlocking bridges to this plain test
        // method.
        val schedulers = runBlocking { SchedulerRepository.getInstance(app).getAll().first() }
        assertEquals("9", schedulers.single().catalogId)
        val content = runBlocking { ContentRepository.getInstance(app).getByCatalogId("9").first() }
        // The ack was awaited first, so the image must already be downloaded to its local path.
        assertTrue(File(content.single().filePathLocal).exists())

        // The slot matches now, so the scheduler opens its statistic row and plays its file.
        waitUntil(what = "slot statistics") {
            runBlocking { StatisticRepository.getInstance(app).getAll().first() }.any { it.schedulerId == "5" }
        }
        waitUntil(what = "statistics sent") {
            cloud.received().any { "\"SchedulerStatistics\"" in it && "\"merchantName\":\"merchant\"" in it }
        }
        waitUntil(what = "slot ad shown") { activity.findViewById<ImageView>(R.id.adsImageView).drawable != null }
        // A content change restarts the scheduler: the open row is closed first.
        activity.onHtmlDocumentLoaded()
        waitUntil(what = "slot row closed") {
            // single needs exactly one row for scheduler 5, and a non-empty endDate shows that row
            // was closed.
            runBlocking { StatisticRepository.getInstance(app).getAll().first() }.single { it.schedulerId == "5" }.endDate.isNotEmpty()
        }

        activity.findViewById<View>(R.id.btnViewStatistics).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewStatistics)
        // The list is filled later, so the item count is awaited before clearing.
        waitUntil(what = "statistics listed") { (list.adapter?.itemCount ?: 0) > 0 }
        dialog.findViewById<View>(R.id.btnClearAll).performClick()
        // Clear all asks for confirmation, and the positive button of that alert gives it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil(what = "statistics cleared") {
            dialog.findViewById<TextView>(R.id.tvRowCount).text.toString() == "0 records"
        }
    }

    @Test
    fun job11_firmwareIsDownloadedAndHandedToTheInstaller() {
        val activity = loggedIn()
        // push replaces {{http}}, so DownloadPath points at the HTTP host that serves the files
        // folder.
        fun firmware(file: String) = cloud.push("""{"Action":"firmware","IsResponse":true,"Firmwares":[{"DownloadPath":
            "{{http}}/files/$file","FirmwareName":"AndroidAPKAuisy","OrgFileName":"$file","FirmwareVersion":"2.0"}]}""".replace("\n", ""))
        fun progress() = ShadowDialog.getLatestDialog()
        // A file the server lacks: the failure shows a while, then the display is free again.
        firmware("missing.apk")
        // missing.apk is not in the files folder, so the download gets a 404. The ?. covers the
        // time before any dialog exists.
        waitUntil(what = "failure shown") { progress()?.findViewById<TextView>(R.id.tvUpdateTitle)?.text == "Update Failed" }
        // Ten seconds of looper time let the failure dialog's delayed close run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertFalse(progress().isShowing)

        File(folder.root, "app.apk").writeBytes(ByteArray(10_000) { it.toByte() })
        firmware("app.apk")
        var install: Intent? = null
        waitUntil(what = "installer") {
            // nextStartedActivity removes the intent it returns, so the loop keeps the first one
            // it finds.
            install = shadowOf(activity.application).nextStartedActivity
            install != null
        }
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // The exact length of 10,000 bytes shows the whole file was written to cacheDir/apk.
        assertEquals(10_000L, File(activity.cacheDir, "apk/app.apk").length())
        assertFalse(progress().isShowing)
    }

    @Test
    fun job12_provisioningSavesThePosDataAndConnects() {
        // The serial the app will report is registered with the server, with merchant and key
        // matching the login accepted in startCloud.
        val serial = AppUtilsCommon.getSerialNumber(app)
        cloud.addPos(serial, "merchant", "secret", "Counter 9")
        withCloudProperties {
            screen = Robolectric.buildActivity(MainActivityAuisy::class.java).setup()
            // "Counter 9" comes from the posname field of the POS data answer.
            waitUntil(what = "pos data saved") { PrefManager.getString(app, "pref_pos_name") == "Counter 9" }
            assertEquals("secret", PrefManager.getString(app, "pref_api_key"))
            waitUntil(what = "login after provisioning") { MainActivityAuisy.webSocketClient?.isLoggedIn() == true }
        }
    }

    @Test
    fun job12_refusedProvisioningSavesNothing() {
        withCloudProperties {
            screen = Robolectric.buildActivity(MainActivityAuisy::class.java).setup()
            // There is no addPos in this test, so the server answers with responsestatus FAIL.
            waitUntil(what = "pos data request") { cloud.received().any { "getposdata" in it } }
            // Twenty rounds of waitUntil plus 25 ms sleeps, about half a second in all, give the
            // app time to act on the refusal before the test checks that nothing was saved.
            repeat(20) { waitUntil { true }; Thread.sleep(25) }
            assertEquals("", PrefManager.getString(app, "pref_pos_name"))
            assertFalse(PrefManager.getBoolean(app, "pref_auto_connect"))
        }
    }

    private fun withCloudProperties(body: () -> Unit) {
        // Earlier values are kept, null where unset, so the finally block can restore them or
        // clear them.
        val saved = listOf("displaypol.server.url", "displaypol.pos.api.url").associateWith { System.getProperty(it) }
        System.setProperty("displaypol.server.url", cloud.wsUrl())
        System.setProperty("displaypol.pos.api.url", cloud.httpBase() + "/")
        try {
            body()
        } finally {
            saved.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
        }
    }
}
