/*
 * Runs the customer display: a rotating ad playlist that payment events from several input
 * channels interrupt, with play statistics and a long-press settings menu. Text commands from the
 * serial ports, the USB accessory and the cloud are parsed as JSON by handleTextEvent, and typed
 * events from the USB socket go straight in; both end in handlePaymentEvent, where showState swaps
 * the ads for one state view and speak announces it. The ads come back through restoreAdsAfterTts,
 * either after the announcement ends or after RESULT_HOLD_MS, unless the screen waits for a
 * payment result. Playback state lives in playlist, playIndex, playingScheduled and eventShowing,
 * while defaultStatRowId and two time stamps track the default catalog's statistics row. onCreate
 * must build every server before checkAndAutoConnect runs, and onDestroy tears them down before
 * the coroutine scope is cancelled.
 */
package com.mellatix.displaypolauisytechnology.activity

import android.app.AlertDialog
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.usb.UsbAccessory
import android.hardware.usb.UsbManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.text.InputType
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.mellatix.displaypolauisytechnology.database.entity.StatisticEntity
import com.mellatix.displaypolauisytechnology.database.repository.StatisticRepository
import com.mellatix.displaypolauisytechnology.databinding.ActivityMainAuisyBinding
import com.mellatix.displaypolauisytechnology.dialog.AdsSettingsDialog
import com.mellatix.displaypolauisytechnology.dialog.AoaUsbSettingDialog
import com.mellatix.displaypolauisytechnology.dialog.BinaryImagePopupDialog
import com.mellatix.displaypolauisytechnology.dialog.BtRemoteSettingDialog
import com.mellatix.displaypolauisytechnology.dialog.BtStepDialog
import com.mellatix.displaypolauisytechnology.dialog.CatalogViewDialog
import com.mellatix.displaypolauisytechnology.dialog.DebugLogDialog
import com.mellatix.displaypolauisytechnology.dialog.Dqr111SettingDialog
import com.mellatix.displaypolauisytechnology.dialog.ExitKioskDialog
import com.mellatix.displaypolauisytechnology.dialog.ServerSettingsDialog
import com.mellatix.displaypolauisytechnology.dialog.SocketSettingDialog
import com.mellatix.displaypolauisytechnology.dialog.StatisticViewDialog
import com.mellatix.displaypolauisytechnology.dialog.TemplateSettingDialog
import com.mellatix.displaypolauisytechnology.dialog.Usb2SettingDialog
import com.mellatix.displaypolauisytechnology.dialog.Usb3SettingDialog
import com.mellatix.displaypolauisytechnology.dialog.UsbSettingDialog
import com.mellatix.displaypolauisytechnology.dialog.VoiceTemplateSettingDialog
import com.mellatix.displaypolauisytechnology.dialog.WebsiteSettingDialog
import com.mellatix.displaypolauisytechnology.model.DeviceInfoModel
import com.mellatix.displaypolauisytechnology.network.RequestInterface
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager
import com.mellatix.displaypolauisytechnology.socket.usbsocket.SerialSocketServer
import com.mellatix.displaypolauisytechnology.socket.usbsocket.USBSocketServer
import com.mellatix.displaypolauisytechnology.socket.website.WebsiteHttpServer
import com.mellatix.displaypolauisytechnology.socket.websocket.MyWebSocketClient
import com.mellatix.displaypolauisytechnology.socket.websocket.WebSocketListener
import com.mellatix.displaypolauisytechnology.trendit.SerialController
import com.mellatix.displaypolauisytechnology.utils.AppUtilsCommon
import com.mellatix.displaypolauisytechnology.utils.Apputils
import com.mellatix.displaypolauisytechnology.utils.CatalogSchedulerManager
import com.mellatix.displaypolauisytechnology.utils.Constant
import com.mellatix.displaypolauisytechnology.utils.DebugLogManager
import com.mellatix.displaypolauisytechnology.utils.MediaUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.io.FileInputStream
import java.math.BigDecimal
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The customer-facing main screen: plays the ads, shows the payment states that the POS sends over
 * the USB socket, the two serial ports, the USB accessory or the cloud, speaks them, and hosts the
 * settings menu (long press).
 */
class MainActivityAuisy : AppCompatActivity(), USBSocketServer.USBSocketStatusCallback,
    WebsiteHttpServer.WebsiteServerCallback, WebSocketListener, TextToSpeech.OnInitListener {

    companion object {
        private const val TAG = "MainActivityAuisy"
        /**
         * Request code for the folder picker that browseUsb3Folder starts; onActivityResult
         * ignores any other code.
         */
        private const val REQUEST_USB3_FOLDER = 3001
        /**
         * The PendingIntent in openAoaAccessory and the receiver's IntentFilter in onCreate both
         * use this action, so the permission answer reaches usbPermissionReceiver only while the
         * two match.
         */
        private const val ACTION_USB_PERMISSION = "com.mellatix.displaypolauisytechnology.USB_PERMISSION"

        /** How long a result stays on screen when nothing is spoken. */
        private const val RESULT_HOLD_MS = 5000L

        /** The QR frame of a DQR111 terminal: one byte a pixel, 480 wide and 640 high. */
        private const val DQR111_WIDTH = 480
        /**
         * A binary frame therefore covers 480 × 640 = 307,200 bytes in onBinaryDataReceived.
         */
        private const val DQR111_HEIGHT = 640

        /** Shared with AppActivity: lock task is on. */
        var KIOSK_MODE_ACTIVE = false

        /** The one cloud connection, shared with ServerSettingsDialog. */
        var webSocketClient: MyWebSocketClient? = null
    }

    /**
     * The cloud server that provisioning writes. The system property displaypol.server.url points
     * it at another server.
     */
    val DEFAULT_SERVER_URL: String
        get() = System.getProperty("displaypol.server.url") ?: ServerSettingsDialog.DEFAULT_SERVER_URL

    /**
     * The POS data API: the system property displaypol.pos.api.url, else the cloud server's host
     * and port over HTTP.
     */
    private val posApiUrl: String
        get() = System.getProperty("displaypol.pos.api.url")
            ?: (DEFAULT_SERVER_URL.replaceFirst("ws", "http").trimEnd('/') + "/")

    /**
     * Set in onCreate; any access before that throws, as for every lateinit property.
     */
    private lateinit var binding: ActivityMainAuisyBinding
    /**
     * Main-dispatched, with a SupervisorJob so that one failing child, such as a repository write
     * or a collector, does not cancel its siblings; onDestroy cancels it, which ends the
     * collectors launched in onCreate.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Every delayed runnable, whether the next slide or the ad restore, runs on the main thread
     * through this handler; onDestroy clears it with removeCallbacksAndMessages(null).
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Built in onCreate before anything touches them; checkAndAutoConnect and the menu actions
     * depend on that order.
     */
    private lateinit var usbSocketServer: USBSocketServer
    private lateinit var serialSocketServer: SerialSocketServer
    private lateinit var serialController: SerialController
    private lateinit var websiteServer: WebsiteHttpServer
    private lateinit var schedulerManager: CatalogSchedulerManager
    /**
     * Created in onCreate; the engine is ready only after onInit reports SUCCESS.
     */
    private var tts: TextToSpeech? = null
    /**
     * One-shot audio from onPlayAudioFile; a new file releases the previous player, and completion
     * releases and clears it.
     */
    private var audioPlayer: MediaPlayer? = null

    var isUsbConnected = false
    /**
     * These track the open accessory and the connected folder; the matching PREF_*_IS_CONNECTED
     * flags are written alongside, and checkAndAutoConnect checks these so that nothing is opened
     * twice.
     */
    private var isAoaConnected = false
    private var isUsb3Connected = false
    /**
     * Belongs to this activity from openAccessory until closeAoaAccessory closes it; the reader
     * thread reads its file descriptor.
     */
    private var aoaDescriptor: ParcelFileDescriptor? = null
    /**
     * The dialogs opened last from the menu, kept so that onActivityResult can pass back the
     * picked folder and the website callbacks can refresh the status they show.
     */
    private var usb3Dialog: Usb3SettingDialog? = null
    private var websiteDialog: WebsiteSettingDialog? = null

    // ── Ads playback ──────────────────────────────────────────────────────────
    private var exoPlayer: ExoPlayer? = null
    /**
     * Replaced as a whole by startPlaylist and indexed by playIndex, which wraps to 0 at the end.
     */
    private var playlist: List<File> = emptyList()
    private var playIndex = 0
    /**
     * True while a scheduled slot's files play; it decides whether cycles, running time and
     * interruptions go to the scheduler or to the default row.
     */
    private var playingScheduled = false
    /**
     * True from the first showState until restoreAdsAfterTts; while it is set, ad advance,
     * restarts and playback-end callbacks do nothing.
     */
    private var eventShowing = false
    /** Whether the payment state on screen gives way to the ads once its announcement ends. */
    private var restoreAfterSpeech = false
    /** The announcement spoken last; a stop reported for an earlier one is not the end of this one. */
    internal var utteranceId = ""
    /**
     * Kept as fields because Handler.removeCallbacks matches the same Runnable instance; a new
     * lambda made on each call could never be cancelled.
     */
    private val nextMediaRunnable = Runnable { showNextMedia() }
    private val restoreRunnable = Runnable { restoreAdsAfterTts() }

    // ── Statistics of the default catalog (outside any scheduled slot) ───────
    var defaultStatRowId = -1
    /**
     * Start of an ongoing interruption of the default catalog, 0 when there is none;
     * recordInterruptStart sets it once per interruption.
     */
    var defaultInterruptStartMs = 0L
    /**
     * Start of the default catalog's play time that has not yet been added to its row;
     * flushDefaultRunningTime moves it to now.
     */
    var defaultPlayingStartMs = 0L
    /**
     * Format of startDate and endDate in statistics rows: date and time to the second, in the
     * device locale.
     */
    private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * The order matters: preferences and logging come first, then the objects that every later
     * call uses, and last the channels that may deliver events at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainAuisyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs before any channel starts delivering events.
        PrefManager.initDefaultMessages(this)
        DebugLogManager.init(this)
        DebugLogManager.isDebugEnabled = PrefManager.getBoolean(this, PrefManager.PREF_DEBUG_MODE)
        // Lock task is entered again on every start while the saved kiosk flag is on.
        KIOSK_MODE_ACTIVE = PrefManager.getKioskMode(this)
        if (KIOSK_MODE_ACTIVE) startKioskMode()

        showFooter()
        setupMenu()
        // The engine starts asynchronously and reports back through onInit on this activity.
        tts = TextToSpeech(this, this)

        usbSocketServer = USBSocketServer(this, this)
        // usb2Callback is a property that is initialised when the object is constructed, so it
        // already exists here even though it is declared further down.
        serialSocketServer = SerialSocketServer(this, usb2Callback)
        serialController = SerialController(application)
        websiteServer = WebsiteHttpServer(this, this)
        // A slot that begins calls startAutoScrollModeFromScheduler with its files, and the end of
        // the slots returns to the default catalog.
        schedulerManager = CatalogSchedulerManager(
            this,
            onScheduledCatalogFound = { _, files -> startAutoScrollModeFromScheduler(files) },
            onScheduledCatalogEnded = { startAutoScrollMode() }
        )
        // Each message the serial controller emits is handed to observeSerialMessage on the main
        // thread until the scope is cancelled.
        scope.launch { serialController.events.collect { observeSerialMessage(it) } }
        // Each list that the repository's getAll flow emits is passed to sendStatisticsToSocket.
        scope.launch {
            StatisticRepository.getInstance(this@MainActivityAuisy).getAll()
                .collect { sendStatisticsToSocket(it) }
        }

        // The USB socket server always starts; the other channels wait for their auto-connect
        // settings below.
        usbSocketServer.startServer()
        // The default catalog plays at once; if a slot is active, the scheduler's callback
        // switches to it after start.
        startAutoScrollMode()
        schedulerManager.start()

        // Retrofit needs a base URL that ends in '/', and posApiUrl always ends in exactly one.
        val apiService = Retrofit.Builder()
            .baseUrl(posApiUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RequestInterface::class.java)
        // The POS data fetch runs off the main thread with the service built above.
        scope.launch(Dispatchers.IO) { fetchPosData(apiService) }

        // Registered before checkAndAutoConnect, because openAoaAccessory may ask for permission,
        // and the answer arrives through this receiver.
        registerReceiver(usbPermissionReceiver, IntentFilter(ACTION_USB_PERMISSION))
        checkAndAutoConnect(false)
        // When the activity was started by attaching an accessory, that accessory is opened right
        // away.
        if (intent?.action == UsbManager.ACTION_USB_ACCESSORY_ATTACHED) openAoaAccessory()
    }

    /**
     * An accessory attached later, with its intent delivered to this existing activity, is opened
     * too.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.action == UsbManager.ACTION_USB_ACCESSORY_ATTACHED) openAoaAccessory()
    }

    override fun onDestroy() {
        // Pending slide and restore runnables are dropped first, so none of them fires into a
        // screen that is half torn down.
        handler.removeCallbacksAndMessages(null)
        // The statistics row is closed while defaultStatRowId and the timing fields are still
        // intact.
        closeDefaultStatRow()
        schedulerManager.stop()
        usbSocketServer.stopServer()
        if (serialSocketServer.isServerRunning()) serialSocketServer.stopServer()
        if (websiteServer.isServerRunning()) websiteServer.stopServer()
        unregisterReceiver(usbPermissionReceiver)
        closeAoaAccessory()
        webSocketClient?.shutdown()
        // Cleared because the client lives in the companion object and would otherwise outlive
        // this activity.
        webSocketClient = null
        tts?.shutdown()
        audioPlayer?.release()
        exoPlayer?.release()
        exoPlayer = null
        // The serial read loop does not end with the scope; closing lets go of the port.
        CoroutineScope(Dispatchers.IO).launch { serialController.close() }
        // Cancelling stops the serial and statistics collectors; closeDefaultStatRow and the
        // serial close run in scopes of their own, so this does not cut them off.
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Returns an empty string when the package info cannot be read or has no versionName.
     */
    private fun appVersion(): String = try {
        packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    private fun showFooter() {
        // Filled once, from onCreate.
        binding.tvAppVersion.text = "Version: ${appVersion()}"
        binding.tvSerialNo.text = "Serial No: ${AppUtilsCommon.getSerialNumber(this)}"
        binding.tvIpAddress.text = "IP: ${AppUtilsCommon.getIpAddress()}"
    }

    // ── Start-up connections ───────────────────────────────────────────────────

    /**
     * Starts each channel whose auto-connect or auto-start setting is on. After provisioning
     * ([reconnect] true) an open cloud connection is replaced, so the new settings take effect.
     */
    fun checkAndAutoConnect(reconnect: Boolean) {
        // Only the cloud connection uses reconnect; the other channels are simply skipped while
        // they are already open.
        if (PrefManager.getBoolean(this, PrefManager.PREF_AUTO_CONNECT)) {
            if (reconnect) {
                webSocketClient?.shutdown()
                webSocketClient = null
            }
            // Also opens a new connection when an earlier client exists but is no longer open.
            if (webSocketClient?.isOpen != true) connectToWebSocketServer()
        }
        // Falls back to SerialController's default device and baud rate when none was saved.
        if (PrefManager.getBoolean(this, PrefManager.PREF_USB_AUTO_CONNECT) && !isUsbConnected) {
            connectUsbSerial(
                PrefManager.getString(this, PrefManager.PREF_USB_DEVICE).ifEmpty { SerialController.DEFAULT_DEVICE },
                PrefManager.getInt(this, PrefManager.PREF_USB_BAUDRATE, SerialController.DEFAULT_BAUDRATE)
            )
        }
        // Uses /dev/ttyGS0 at 9600 baud when nothing was saved.
        if (PrefManager.getBoolean(this, PrefManager.PREF_USB2_AUTO_CONNECT) && !serialSocketServer.isServerRunning()) {
            serialSocketServer.startServer(
                PrefManager.getString(this, PrefManager.PREF_USB2_DEVICE).ifEmpty { "/dev/ttyGS0" },
                PrefManager.getInt(this, PrefManager.PREF_USB2_BAUDRATE, 9600)
            )
        }
        if (PrefManager.getBoolean(this, PrefManager.PREF_AOA_AUTO_CONNECT) && !isAoaConnected) {
            openAoaAccessory()
        }
        if (PrefManager.getBoolean(this, PrefManager.PREF_USB3_AUTO_CONNECT) && !isUsb3Connected) {
            // Without a saved path the folder stays disconnected, even with auto-connect on.
            val path = PrefManager.getString(this, PrefManager.PREF_USB3_FOLDER_PATH)
            if (path.isNotEmpty()) connectUsb3Folder(path)
        }
        if (PrefManager.getBoolean(this, PrefManager.PREF_WEBSITE_AUTO_START) && !websiteServer.isServerRunning()) {
            websiteServer.startServer(websitePort())
        }
    }

    /**
     * The saved port, or WebsiteHttpServer.DEFAULT_PORT when none was saved.
     */
    private fun websitePort(): Int =
        PrefManager.getInt(this, PrefManager.PREF_WEBSITE_SERVER_PORT, WebsiteHttpServer.DEFAULT_PORT)

    /** Opens the cloud connection with the saved server settings. */
    fun connectToWebSocketServer() {
        // An empty saved URL falls back to DEFAULT_SERVER_URL; an invalid one is logged, any
        // current client keeps running, and nothing new opens.
        val serverUrl = PrefManager.getString(this, PrefManager.PREF_SERVER_URL).ifEmpty { DEFAULT_SERVER_URL }
        if (!Apputils.isValidWebSocketUrl(serverUrl)) {
            Apputils.logError(TAG, "Invalid server URL: $serverUrl")
            return
        }
        // The old client is shut down before it is replaced, so the companion holds at most one
        // connection.
        webSocketClient?.shutdown()
        // The screen's size in pixels is reported as the device's width and height.
        val metrics = resources.displayMetrics
        val deviceInfo = DeviceInfoModel(
            width = BigDecimal(metrics.widthPixels),
            height = BigDecimal(metrics.heightPixels),
            deviceActive = true,
            deviceType = "Android",
            deviceModelNo = android.os.Build.MODEL,
            deviceHardware = android.os.Build.HARDWARE,
            deviceSoftwareVersion = appVersion()
        )
        // This activity is passed both as the context and as the listener; connect() starts the
        // connection at once.
        webSocketClient = MyWebSocketClient(
            URI(serverUrl),
            PrefManager.getString(this, PrefManager.PREF_MERCHANT_NAME),
            PrefManager.getString(this, PrefManager.PREF_API_KEY),
            PrefManager.getString(this, PrefManager.PREF_POS_NAME),
            this,
            MyWebSocketClient.DEFAULT_PING_INTERVAL,
            deviceInfo,
            this
        ).also { it.connect() }
    }

    fun isWebsiteServerRunning(): Boolean = websiteServer.isServerRunning()

    // ── Menu ───────────────────────────────────────────────────────────────────

    private fun setupMenu() {
        // A long press toggles the menu; returning true consumes the press, so no click follows
        // it.
        val openMenu = View.OnLongClickListener {
            binding.menuContainer.visibility =
                if (binding.menuContainer.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            true
        }
        // The same toggle is attached to the root, the ad views and the top section, so a long
        // press anywhere on the ads opens the menu.
        listOf(binding.root, binding.sectionAds, binding.adsImageView, binding.adsPlayerView, binding.sectionTop)
            .forEach { it.setOnLongClickListener(openMenu) }

        // Saving the ad settings restarts the current playlist from its first file.
        menuItem(binding.btnAdsSetting) {
            AdsSettingsDialog(this, this) { restartAds() }.show()
        }
        menuItem(binding.btnServerSetting) {
            ServerSettingsDialog(this, this,
                onConnectCallback = { toast("Connected to ${it.serverUrl}") },
                onDisconnectCallback = { toast("Disconnected from server") }
            ).show()
        }
        menuItem(binding.btnSoundSetting) { VoiceTemplateSettingDialog(this).show() }
        menuItem(binding.btnUsbSetting) {
            UsbSettingDialog(this, { device, baudrate -> connectUsbSerial(device, baudrate) },
                { disconnectUsbSerial() }, isUsbConnected).show()
        }
        menuItem(binding.btnUsb2Setting) {
            Usb2SettingDialog(this, { device, baudrate -> serialSocketServer.startServer(device, baudrate) },
                { serialSocketServer.stopServer() }, serialSocketServer.isServerRunning()).show()
        }
        menuItem(binding.btnAoaUsbSetting) {
            AoaUsbSettingDialog(this, { openAoaAccessory() }, { closeAoaAccessory() }, isAoaConnected).show()
        }
        menuItem(binding.btnUsb3Setting) {
            // Kept in usb3Dialog so that the folder picker's result can be written into it.
            usb3Dialog = Usb3SettingDialog(this, { connectUsb3Folder(it) }, { disconnectUsb3Folder() },
                { browseUsb3Folder() }, isUsb3Connected).also { it.show() }
        }
        menuItem(binding.btnWebsiteSetting) {
            // Kept in websiteDialog so that the server's start, stop and error callbacks can
            // update it.
            websiteDialog = WebsiteSettingDialog(this, this, { port -> websiteServer.startServer(port) },
                { websiteServer.stopServer() }).also { it.show() }
        }
        menuItem(binding.btnViewCatalog) { CatalogViewDialog(this).show() }
        menuItem(binding.btnViewStatistics) { StatisticViewDialog(this).show() }
        menuItem(binding.btnDebugLog) {
            // A change in the dialog is copied to the menu switch, whose own listener then stores
            // the flag.
            DebugLogDialog(this) { enabled -> binding.switchDebugMode.isChecked = enabled }.show()
        }
        menuItem(binding.btnTemplateSetting) { TemplateSettingDialog(this) { restartAds() }.show() }
        menuItem(binding.btnDqr111Setting) { Dqr111SettingDialog(this).show() }
        menuItem(binding.btnBtRemoteSetting) {
            BtRemoteSettingDialog(this) {
                // With the remote on, its D-pad step is chosen next.
                if (PrefManager.getBoolean(this, PrefManager.PREF_BT_REMOTE_ENABLED)) {
                    BtStepDialog(this, PrefManager.getInt(this, PrefManager.PREF_BT_DPAD_STEP, 1)) { step ->
                        PrefManager.saveInt(this, PrefManager.PREF_BT_DPAD_STEP, step)
                    }.show()
                }
            }.show()
        }
        menuItem(binding.btnSocketSetting) {
            // Restarting ignores the two values that the dialog passes.
            SocketSettingDialog(this, { _, _ -> usbSocketServer.startServer() },
                { usbSocketServer.stopServer() }, usbSocketServer.isServerRunning()).show()
        }
        menuItem(binding.btnLockScreen) { startKioskMode() }
        menuItem(binding.btnExitLockScreen) {
            ExitKioskDialog(this) { stopKioskMode() }.show()
        }
        menuItem(binding.btnOpenWifi) { askWifiPin() }

        // Set before the listener is attached, so the initial value is not written back.
        binding.switchDebugMode.isChecked = DebugLogManager.isDebugEnabled
        binding.switchDebugMode.setOnCheckedChangeListener { _, isChecked ->
            DebugLogManager.isDebugEnabled = isChecked
            PrefManager.saveBoolean(this, PrefManager.PREF_DEBUG_MODE, isChecked)
        }
    }

    /**
     * Every menu item hides the menu before it runs its action.
     */
    private fun menuItem(item: View, action: () -> Unit) {
        item.setOnClickListener {
            binding.menuContainer.visibility = View.GONE
            action()
        }
    }

    /**
     * startLockTask can throw; the flag and the saved preference change only when it succeeds.
     */
    private fun startKioskMode() {
        try {
            startLockTask()
            KIOSK_MODE_ACTIVE = true
            PrefManager.saveBoolean(this, PrefManager.PREF_IS_KIOSK_MODE, true)
            toast("Kiosk Mode Started")
        } catch (e: Exception) {
            toast("Error: ${e.message}")
        }
    }

    private fun stopKioskMode() {
        try {
            stopLockTask()
            KIOSK_MODE_ACTIVE = false
            PrefManager.saveBoolean(this, PrefManager.PREF_IS_KIOSK_MODE, false)
            toast("Kiosk Mode Stopped")
        } catch (e: Exception) {
            toast("Error: ${e.message}")
        }
    }

    /**
     * The Wi-Fi settings open only when the typed number matches the saved PIN, or
     * PrefManager.DEFAULT_WIFI_PIN when none is saved.
     */
    private fun askWifiPin() {
        val pinInput = EditText(this).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            hint = "PIN"
        }
        AlertDialog.Builder(this)
            .setTitle("Wi-Fi settings")
            .setView(pinInput)
            .setPositiveButton("OK") { _, _ ->
                val pin = PrefManager.getString(this, PrefManager.PREF_WIFI_PIN).ifEmpty { PrefManager.DEFAULT_WIFI_PIN }
                if (pinInput.text.toString() == pin) {
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                } else {
                    toast("Incorrect PIN")
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    // ── Ads playback ───────────────────────────────────────────────────────────

    /**
     * Plays the default catalog: the chosen USB folder's media when one is connected, otherwise
     * the catalogs under filesDir/catalog.
     */
    fun startAutoScrollMode() {
        // A connected USB folder takes the place of the default catalog; otherwise the app's own
        // catalog folder is used.
        val root = if (isUsb3Connected) {
            PrefManager.getString(this, PrefManager.PREF_USB3_FOLDER_PATH)
        } else {
            File(filesDir, "catalog").absolutePath
        }
        // Folders play in name order, each adding its media list in the order MediaUtils returns
        // it.
        val files = MediaUtils.loadMediaFolders(root).sortedBy { it.folderName }.flatMap { it.images }
        // When coming back from a slot, the default clock restarts now, so slot time is not
        // counted as default running time.
        if (playingScheduled) defaultPlayingStartMs = System.currentTimeMillis()
        playingScheduled = false
        // A statistics row opens only when none is open.
        openDefaultStatRow()
        startPlaylist(files)
    }

    /** Plays the files of the scheduled slot that is active now. */
    fun startAutoScrollModeFromScheduler(files: List<File>) {
        // Default play time is flushed once, on the switch from default to slot, and not on each
        // change between slots.
        if (!playingScheduled) flushDefaultRunningTime()
        playingScheduled = true
        startPlaylist(files)
    }

    /**
     * Does nothing while an event is on screen; otherwise it reloads whichever playlist is
     * current, slot or default.
     */
    private fun restartAds() {
        if (eventShowing) return
        if (schedulerManager.isSlotActive) {
            startAutoScrollModeFromScheduler(schedulerManager.activeFiles)
        } else {
            startAutoScrollMode()
        }
    }

    /**
     * The new list starts at its first file; while an event is showing, the list is stored but not
     * displayed.
     */
    private fun startPlaylist(files: List<File>) {
        playlist = files
        playIndex = 0
        if (!eventShowing) showMedia()
    }

    /**
     * The choice rests on the file extension alone, in any case; every other file goes to Glide as
     * an image.
     */
    private fun isVideo(file: File): Boolean =
        file.extension.lowercase() in setOf("mp4", "avi", "mkv", "mov", "wmv", "flv", "webm", "3gp", "m4v")

    /**
     * On when never saved.
     */
    private fun autoScrollEnabled(): Boolean =
        PrefManager.getBoolean(this, PrefManager.PREF_ADS_AUTO_SCROLL_ENABLED, true)

    private fun showMedia() {
        // Any pending slide timer is cancelled first, so a restart never leaves two timers
        // advancing the list.
        handler.removeCallbacks(nextMediaRunnable)
        val file = playlist.getOrNull(playIndex)
        // An empty playlist, or an index out of range, stops any video and clears the screen.
        if (file == null) {
            stopVideo()
            binding.adsImageView.setImageDrawable(null)
            return
        }
        if (isVideo(file)) {
            binding.adsImageView.visibility = View.GONE
            binding.adsPlayerView.visibility = View.VISIBLE
            // One player is built on first use and then reused; its listener is attached only at
            // that point, so each callback fires once.
            val player = exoPlayer ?: ExoPlayer.Builder(this).build().also { player ->
                exoPlayer = player
                binding.adsPlayerView.player = player
                player.addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(state: Int) {
                        // A finished video moves on to the next file unless an event has taken the
                        // screen.
                        if (state == Player.STATE_ENDED && !eventShowing) showNextMedia()
                    }

                    // A video that cannot be played is passed over after the sliding interval.
                    override fun onPlayerError(error: PlaybackException) {
                        // With the default interval of 5 seconds, the skip comes 5 × 1000 = 5000
                        // ms later.
                        if (!eventShowing) handler.postDelayed(nextMediaRunnable,
                            PrefManager.getInt(this@MainActivityAuisy, PrefManager.PREF_SLIDING_INTERVAL, 5) * 1000L)
                    }
                })
            }
            player.setMediaItem(MediaItem.fromUri(Uri.fromFile(file)))
            // Without auto-scroll a single video repeats forever; with it, the end of the video
            // moves on to the next file.
            player.repeatMode = if (autoScrollEnabled()) Player.REPEAT_MODE_OFF else Player.REPEAT_MODE_ONE
            player.prepare()
            player.play()
        } else {
            // Any video is stopped before an image is shown, so playback does not go on behind the
            // image.
            stopVideo()
            binding.adsPlayerView.visibility = View.GONE
            binding.adsImageView.visibility = View.VISIBLE
            Glide.with(this).load(file).into(binding.adsImageView)
            // Without auto-scroll an image stays until the playlist changes.
            if (autoScrollEnabled()) {
                // Seconds from the settings, 5 by default; a saved value of 8 posts the next slide
                // 8000 ms later.
                val seconds = PrefManager.getInt(this, PrefManager.PREF_SLIDING_INTERVAL, 5)
                handler.postDelayed(nextMediaRunnable, seconds * 1000L)
            }
        }
    }

    private fun stopVideo() {
        exoPlayer?.stop()
    }

    private fun showNextMedia() {
        // Nothing advances on an empty list or while auto-scroll is off.
        if (playlist.isEmpty() || !autoScrollEnabled()) return
        playIndex++
        if (playIndex >= playlist.size) {
            playIndex = 0
            if (playingScheduled) {
                schedulerManager.recordCycleCompleted()
                // A slot that arrived mid-cycle starts at this boundary, through its callback.
                if (schedulerManager.consumePendingSlot()) return
            } else if (defaultStatRowId != -1) {
                // The id is read before the coroutine starts, so if defaultStatRowId changes
                // meanwhile, the row that was playing still gets the count.
                val rowId = defaultStatRowId
                scope.launch(Dispatchers.IO) {
                    StatisticRepository.getInstance(this@MainActivityAuisy).incrementCycleCount(rowId)
                }
            }
        }
        // Reached on every path except a pending slot, whose own callback loads the new playlist.
        showMedia()
    }

    // ── Statistics of the default catalog ──────────────────────────────────────

    private fun openDefaultStatRow() {
        // At most one default row is open at a time.
        if (defaultStatRowId != -1) return
        val now = Date()
        defaultPlayingStartMs = now.time
        // 0 marks the insert as under way, so a second call returns above, and the flush and
        // interrupt paths skip this row until its real id arrives.
        defaultStatRowId = 0
        val row = StatisticEntity(
            schedulerId = "default",
            schedulerName = "Default",
            catalogId = PrefManager.getString(this, PrefManager.PREF_CATALOG_ID),
            catalogName = PrefManager.getString(this, PrefManager.PREF_CATALOG_NAME).ifEmpty { "Default" },
            createDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now),
            startDate = dateTimeFormat.format(now)
        )
        scope.launch(Dispatchers.IO) {
            // The real row id replaces the 0 once the insert returns.
            defaultStatRowId = StatisticRepository.getInstance(this@MainActivityAuisy).insert(row).toInt()
        }
    }

    /** Adds the default catalog's play time since the last flush to its running time. */
    private fun flushDefaultRunningTime() {
        val rowId = defaultStatRowId
        val now = System.currentTimeMillis()
        // For example, a start of 10,000 ms and a now of 75,500 ms give 65 s; the 500 ms remainder
        // is dropped, because the start moves to now anyway.
        val seconds = if (defaultPlayingStartMs > 0L) (now - defaultPlayingStartMs) / 1000L else 0L
        // The clock restarts even when nothing is written, so the next flush counts only from
        // here.
        defaultPlayingStartMs = now
        // Nothing is written when there is no row yet, whether none is open or its insert is
        // pending, or when less than a second has passed.
        if (rowId <= 0 || seconds <= 0L) return
        scope.launch(Dispatchers.IO) {
            StatisticRepository.getInstance(this@MainActivityAuisy).addRunningTime(rowId, seconds)
        }
    }

    private fun closeDefaultStatRow() {
        val rowId = defaultStatRowId
        if (rowId <= 0) return
        // While a slot plays or an interruption is open, the time was already flushed when that
        // began; flushing again would count the gap as play time.
        if (!playingScheduled && defaultInterruptStartMs == 0L) flushDefaultRunningTime()
        val endDate = dateTimeFormat.format(Date())
        // A separate scope and the application context keep this write alive after onDestroy
        // cancels scope.
        CoroutineScope(Dispatchers.IO).launch {
            StatisticRepository.getInstance(applicationContext).setEndDate(rowId, endDate)
        }
        // -1 lets openDefaultStatRow start a fresh row next time.
        defaultStatRowId = -1
    }

    /** Reports a finished interruption of the default catalog. */
    internal suspend fun defaultInterruptReport(interruptSec: Long) = addInterruptTimeAndLog(interruptSec)

    private fun recordInterruptStart() {
        // A slot's interruptions are recorded by the scheduler; the default catalog's are recorded
        // here.
        if (playingScheduled) {
            schedulerManager.recordInterruptStart()
        } else if (defaultStatRowId > 0 && defaultInterruptStartMs == 0L) {
            // Only the first event of an interruption counts: default play time is flushed up to
            // now, the start is stamped, and the row's interrupt count is raised once.
            flushDefaultRunningTime()
            defaultInterruptStartMs = System.currentTimeMillis()
            val rowId = defaultStatRowId
            scope.launch(Dispatchers.IO) {
                StatisticRepository.getInstance(this@MainActivityAuisy).incrementInterruptCount(rowId)
            }
        }
    }

    // ── Payment events ─────────────────────────────────────────────────────────

    /**
     * Shows one payment event from any channel, speaks its voice message and interrupts the ads.
     * [eventType] is one of USBSocketServer's EVENT_* names, [data] its JSON.
     */
    private fun handlePaymentEvent(eventType: String, data: String) {
        // Blank or malformed data becomes an empty object, so every field read below comes back as
        // an empty string.
        val json = try {
            JSONObject(data.ifBlank { "{}" })
        } catch (e: Exception) {
            JSONObject()
        }
        // The fields may sit under "data" or at the top level.
        val payload = json.optJSONObject("data") ?: json
        // message holds a preference key, not the spoken text; the text is looked up after the
        // branch.
        val message: String
        val amount: String
        when (eventType) {
            USBSocketServer.EVENT_WELCOME -> {
                amount = ""
                message = PrefManager.PREF_WELCOME_MESSAGE
                showState(binding.viewStateWelcome)
            }
            USBSocketServer.EVENT_DISPLAY_QR -> {
                amount = payload.optString("amount")
                message = PrefManager.PREF_DISPLAY_QR_MESSAGE
                binding.ivQrImage.setImageBitmap(decodeBase64Image(payload.optString("qrcodebase64")))
                binding.tvQrAmount.text = "Rs $amount"
                showState(binding.viewStateQr)
            }
            USBSocketServer.EVENT_DISPLAY_TOTAL, USBSocketServer.EVENT_IMAGE_TOTAL -> {
                // grandtotal is read first, then amount; {"amount":"120"} shows "Total: Rs 120".
                amount = payload.optString("grandtotal", payload.optString("amount"))
                message = PrefManager.PREF_DISPLAY_TOTAL_MESSAGE
                // Totals have no image; clearing it removes any QR code left from an earlier
                // event.
                binding.ivQrImage.setImageDrawable(null)
                binding.tvQrAmount.text = "Total: Rs $amount"
                showState(binding.viewStateQr)
            }
            USBSocketServer.EVENT_SINGLE_ITEM, USBSocketServer.EVENT_SINGLE_ITEM_WITH_IMAGE -> {
                amount = payload.optString("grandtotal", payload.optString("subtotal"))
                message = PrefManager.PREF_DISPLAY_TOTAL_MESSAGE
                binding.ivQrImage.setImageBitmap(decodeBase64Image(payload.optString("img")))
                // itemname Tea, qty 2, price 15 and subtotal 30 show "Tea 2 x 15 = Rs 30".
                binding.tvQrAmount.text = "${payload.optString("itemname")} ${payload.optString("qty")} x " +
                    "${payload.optString("price")} = Rs ${payload.optString("subtotal")}"
                showState(binding.viewStateQr)
            }
            USBSocketServer.EVENT_SUBMIT_BILL -> {
                // A bill without totals shows an empty amount rather than failing.
                val totals = payload.optJSONObject("totals") ?: JSONObject()
                amount = totals.optString("totalAmount")
                message = PrefManager.PREF_DISPLAY_TOTAL_MESSAGE
                binding.ivQrImage.setImageDrawable(null)
                binding.tvQrAmount.text = "Bill ${payload.optJSONObject("billInfo")?.optString("billNo") ?: ""}: Rs $amount"
                showState(binding.viewStateQr)
            }
            USBSocketServer.EVENT_SUCCESS -> {
                amount = payload.optString("amount")
                message = PrefManager.PREF_DISPLAY_SUCCESS_MESSAGE
                binding.tvSuccessAmount.text = "Rs $amount"
                // The bank reference comes first; the order id is used when it is absent.
                binding.tvSuccessTxnId.text = "Txn: ${payload.optString("bankrrn", payload.optString("orderid"))}"
                showState(binding.viewStateSuccess)
                binding.lottieSuccess.playAnimation()
            }
            USBSocketServer.EVENT_FAILED, USBSocketServer.EVENT_PENDING, USBSocketServer.EVENT_CANCEL -> {
                amount = payload.optString("amount")
                message = when (eventType) {
                    USBSocketServer.EVENT_PENDING -> PrefManager.PREF_DISPLAY_PENDING_MESSAGE
                    USBSocketServer.EVENT_CANCEL -> PrefManager.PREF_DISPLAY_CANCEL_MESSAGE
                    else -> PrefManager.PREF_DISPLAY_FAIL_MESSAGE
                }
                binding.tvFailAmount.text = "Rs $amount"
                binding.tvFailReason.text = when (eventType) {
                    USBSocketServer.EVENT_PENDING -> "Transaction Pending"
                    USBSocketServer.EVENT_CANCEL -> "Transaction Cancelled"
                    else -> "Transaction Failed"
                }
                showState(binding.viewStateFail)
                binding.lottieFail.playAnimation()
            }
            else -> {
                // Unknown names, EVENT_TEST among them, only raise a toast: the state, the ads and
                // the speech are left as they were.
                toast("Event received: $eventType")
                return
            }
        }
        // The QR, total, item and bill screens wait for the payment's result; the others go back
        // to the ads once spoken, or after a while when nothing is spoken.
        restoreAfterSpeech = binding.viewStateQr.visibility != View.VISIBLE
        // The template's <amount> placeholder takes the amount, so "Please pay <amount>" with
        // amount 250 becomes "Please pay 250".
        val text = PrefManager.getString(this, message).replace("<amount>", amount)
        // A spoken result waits for the end of its speech, and an unspoken one comes back after
        // RESULT_HOLD_MS, 5000 ms; a screen that waits for a result posts nothing.
        if (!speak(text) && restoreAfterSpeech) handler.postDelayed(restoreRunnable, RESULT_HOLD_MS)
    }

    /**
     * Exactly one of these is visible while an event shows; the railway ticket counts as a state.
     */
    private fun stateViews(): List<View> = listOf(binding.viewStateWelcome, binding.viewStateQr,
        binding.viewStateSuccess, binding.viewStateFail, binding.layoutIndianRailway.root)

    private fun showState(state: View) {
        // Timers left by an earlier event are cancelled, so an older restore or slide cannot cut a
        // newer state short.
        handler.removeCallbacks(restoreRunnable)
        handler.removeCallbacks(nextMediaRunnable)
        // Only the first event of a run counts as an interruption and pauses the video; later
        // events just swap the view.
        if (!eventShowing) {
            eventShowing = true
            recordInterruptStart()
            exoPlayer?.pause()
        }
        stateViews().forEach { it.visibility = if (it === state) View.VISIBLE else View.GONE }
    }

    private fun decodeBase64Image(base64: String): Bitmap? {
        if (base64.isBlank()) return null
        return try {
            // A data-URI prefix such as "data:image/png;base64," is cut off; without one, the
            // whole string is decoded.
            val bytes = Base64.decode(base64.substringAfter("base64,"), Base64.DEFAULT)
            // Bytes that are not an image give null, as bad Base64 does through the catch, and the
            // ImageView is then cleared.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: Exception) {
            null
        }
    }

    /** Speaks [text] when the sound is on; returns whether anything is spoken. */
    private fun speak(text: String): Boolean {
        val engine = tts ?: return false
        // Nothing is spoken for blank text or with the sound setting off.
        if (text.isBlank() || !PrefManager.getBoolean(this, PrefManager.PREF_SOUND_ON_OFF)) return false
        // Each announcement gets a new id from the current time, so a stop reported for an earlier
        // one can be told apart.
        utteranceId = "event-${System.currentTimeMillis()}"
        // QUEUE_FLUSH drops any announcement still playing; only a request the engine accepts
        // counts as spoken.
        return engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId) == TextToSpeech.SUCCESS
    }

    override fun onInit(status: Int) {
        // The language and the listener that brings the ads back are set only when the engine has
        // started.
        if (status == TextToSpeech.SUCCESS) {
            tts?.language = Locale.US
            tts?.setOnUtteranceProgressListener(TtsRestoreListener(this))
        } else {
            Apputils.logError(TAG, "TextToSpeech init failed: $status")
        }
    }

    /** Called when an announcement has ended: the ads come back unless the screen waits for a result. */
    fun restoreAdsAfterTts() {
        // Wrapped in runOnUiThread, so callers on any thread can use it.
        runOnUiThread {
            // Ignored when no event shows, or when the screen waits for a payment result.
            if (!eventShowing || !restoreAfterSpeech) return@runOnUiThread
            eventShowing = false
            // The welcome state is the one left visible, and every other state view is hidden.
            stateViews().forEach { it.visibility = if (it === binding.viewStateWelcome) View.VISIBLE else View.GONE }
            // resumeAdsAfterEvent runs on the IO dispatcher with the scheduler manager.
            scope.launch(Dispatchers.IO) { resumeAdsAfterEvent(schedulerManager) }
        }
    }

    /**
     * A text command from a serial port, the accessory or the cloud: JSON whose "screen" names the
     * event (an EVENT_* name or WelcomeScreen) with its data in "data".
     */
    private fun handleTextEvent(text: String) {
        val json = try {
            // Surrounding whitespace, such as a serial line ending, is trimmed before parsing;
            // text that is not JSON is logged and dropped.
            JSONObject(text.trim())
        } catch (e: Exception) {
            Apputils.logError(TAG, "Not a JSON event: $text")
            return
        }
        val screen = json.optString("screen")
        // The welcome screen name maps to EVENT_WELCOME; other names match the EVENT_* list in any
        // case, and an unknown name passes through unchanged to the toast branch.
        val eventType = if (screen.equals(Constant.WELCOME_JSON_TYPE, ignoreCase = true)) {
            USBSocketServer.EVENT_WELCOME
        } else {
            EVENT_NAMES.firstOrNull { it.equals(screen, ignoreCase = true) } ?: screen
        }
        // The inner "data" object, or the whole command when it has none, becomes the event's
        // data.
        handlePaymentEvent(eventType, (json.optJSONObject("data") ?: json).toString())
    }

    /**
     * An ordinary property, so it is filled during construction, before any event can arrive.
     */
    private val EVENT_NAMES = listOf(
        USBSocketServer.EVENT_TEST, USBSocketServer.EVENT_WELCOME, USBSocketServer.EVENT_SINGLE_ITEM_WITH_IMAGE,
        USBSocketServer.EVENT_IMAGE_TOTAL, USBSocketServer.EVENT_DISPLAY_QR, USBSocketServer.EVENT_SINGLE_ITEM,
        USBSocketServer.EVENT_SUBMIT_BILL, USBSocketServer.EVENT_DISPLAY_TOTAL, USBSocketServer.EVENT_SUCCESS,
        USBSocketServer.EVENT_FAILED, USBSocketServer.EVENT_PENDING, USBSocketServer.EVENT_CANCEL
    )

    // ── USB socket ─────────────────────────────────────────────────────────────

    override fun onServerStarted(port: String) {
        Apputils.logDebug(TAG, "USB socket server on port $port")
    }

    override fun onServerStopped() {
        Apputils.logDebug(TAG, "Server stopped")
    }

    override fun onServerError(error: String) {
        Apputils.logError(TAG, error)
    }

    override fun onMessageReceived(message: String) {
        // Raw socket traffic only goes to the debug log; parsed events arrive through
        // onEventReceived.
        DebugLogManager.addEntry("USB", message)
    }

    override fun onEventReceived(eventType: String, data: String) {
        handlePaymentEvent(eventType, data)
    }

    override fun onUSBConnected() {
        Apputils.logDebug(TAG, "USB socket ready")
    }

    override fun onUSBDisconnected() {
        Apputils.logDebug(TAG, "USB socket closed")
    }

    // ── USB serial 1, the POS SDK port ─────────────────────────────────────────

    private fun connectUsbSerial(device: String, baudrate: Int) {
        // Saved first, so auto-connect reopens the same port on the next start.
        PrefManager.saveString(this, PrefManager.PREF_USB_DEVICE, device)
        PrefManager.saveInt(this, PrefManager.PREF_USB_BAUDRATE, baudrate)
        // open() runs the read loop until close().
        scope.launch(Dispatchers.IO) { serialController.open(device, baudrate) }
    }

    private fun disconnectUsbSerial() {
        scope.launch { serialController.close() }
    }

    fun handleUsbSerialData(data: String) {
        // Every line is logged before it is parsed, including lines that are not valid commands.
        DebugLogManager.addEntry("USB", data)
        handleTextEvent(data)
    }

    // ── USB serial 2 ───────────────────────────────────────────────────────────

    private val usb2Callback = object : SerialSocketServer.SerialStatusCallback {
        override fun onServerStarted(devicePath: String, baudRate: Int) {
            // PREF_USB2_IS_CONNECTED follows the server's start and stop.
            PrefManager.saveBoolean(this@MainActivityAuisy, PrefManager.PREF_USB2_IS_CONNECTED, true)
            Apputils.logDebug(TAG, "USB2 serial open: $devicePath @ $baudRate")
        }

        override fun onServerStopped() {
            PrefManager.saveBoolean(this@MainActivityAuisy, PrefManager.PREF_USB2_IS_CONNECTED, false)
        }

        override fun onSerialConnected() {}
        override fun onSerialDisconnected() {}

        override fun onServerError(error: String) {
            Apputils.logError(TAG, "USB2 serial: $error")
        }

        override fun onMessageReceived(message: String) {
            DebugLogManager.addEntry("USB2", message)
        }

        override fun onUsb2EventReceived(data: String) {
            // With the railway option on, every text from this port is read as a ticket rather
            // than as an event.
            if (PrefManager.getBoolean(this@MainActivityAuisy, PrefManager.PREF_USB2_USE_INDIAN_RAILWAY)) {
                showIndianRailway(data)
            } else {
                handleTextEvent(data)
            }
        }

        override fun onBinaryDataReceived(data: ByteArray) {
            DebugLogManager.addEntry("USB2", data)
            // Each byte is one gray pixel: byte and 0xFF turns -128 into 128, and pixels past the
            // end of short data get 0, which is black.
            val pixels = IntArray(DQR111_WIDTH * DQR111_HEIGHT) { i ->
                val gray = data.getOrElse(i) { 0 }.toInt() and 0xFF
                Color.rgb(gray, gray, gray)
            }
            // The bitmap holds 480 × 640 = 307,200 pixels; any bytes beyond that are ignored.
            val bitmap = Bitmap.createBitmap(pixels, DQR111_WIDTH, DQR111_HEIGHT, Bitmap.Config.ARGB_8888)
            BinaryImagePopupDialog(this@MainActivityAuisy, bitmap, 10_000L).show()
        }
    }

    /** An Indian Railway ticket: the fields of the JSON shown in layoutIndianRailway. */
    private fun showIndianRailway(data: String) {
        val json = try {
            // The ticket's fields may sit under "data" or at the top level; data that is not JSON
            // is logged and nothing changes.
            JSONObject(data).let { it.optJSONObject("data") ?: it }
        } catch (e: Exception) {
            Apputils.logError(TAG, "Not a railway ticket: $data")
            return
        }
        val railway = binding.layoutIndianRailway
        // The ticket becomes the visible state before its fields are filled, and it interrupts the
        // ads like any event.
        showState(railway.root)
        railway.tvOperatorName.text = json.optString("operatorName")
        railway.tvTerminalId.text = json.optString("terminalId")
        railway.tvFromStation.text = json.optString("fromStation")
        railway.tvToStation.text = json.optString("toStation")
        railway.tvDate.text = json.optString("date")
        railway.tvClass.text = json.optString("class")
        railway.tvTrainType.text = json.optString("trainType")
        railway.tvAdult.text = json.optString("adult")
        railway.tvChild.text = json.optString("child")
        railway.tvFare.text = json.optString("fare")
        railway.tvPayMode.text = json.optString("payMode")
        railway.tvTransactionType.text = json.optString("transactionType")
        railway.tvWindowNo.text = json.optString("windowNo")
        railway.ivQrCode.setImageBitmap(decodeBase64Image(json.optString("qrcodebase64")))
        // With this false, the ticket stays on screen after its announcement until another event
        // replaces it.
        restoreAfterSpeech = false
        // The QR message template is spoken with the fare in place of <amount>.
        speak(PrefManager.getString(this, PrefManager.PREF_DISPLAY_QR_MESSAGE).replace("<amount>", json.optString("fare")))
    }

    // ── USB accessory ──────────────────────────────────────────────────────────

    private fun openAoaAccessory() {
        val usbManager = getSystemService(Context.USB_SERVICE) as UsbManager
        // Only the first attached accessory is used; with none attached, a toast is shown and
        // nothing opens.
        val accessory: UsbAccessory = usbManager.accessoryList?.firstOrNull() ?: run {
            toast("No USB accessory attached")
            return
        }
        // Without permission the system asks the user; a grant arrives in usbPermissionReceiver,
        // which calls this method again.
        if (!usbManager.hasPermission(accessory)) {
            // Mutable, so that the system can add EXTRA_PERMISSION_GRANTED.
            usbManager.requestPermission(accessory, PendingIntent.getBroadcast(this, 0,
                Intent(ACTION_USB_PERMISSION).setPackage(packageName), PendingIntent.FLAG_MUTABLE))
            return
        }
        val descriptor = usbManager.openAccessory(accessory) ?: run {
            toast("Could not open the USB accessory")
            return
        }
        aoaDescriptor = descriptor
        isAoaConnected = true
        PrefManager.saveBoolean(this, PrefManager.PREF_AOA_IS_CONNECTED, true)
        // A blocking read loop on a thread of its own, since each read waits for the accessory.
        Thread {
            val buffer = ByteArray(16384)
            try {
                FileInputStream(descriptor.fileDescriptor).use { input ->
                    while (true) {
                        // Each read returns up to 16,384 bytes, and -1 means the stream has ended.
                        val n = input.read(buffer)
                        if (n < 0) break
                        if (n > 0) {
                            // Each chunk is decoded as UTF-8 on its own and handed to aoaDataTask
                            // on the main thread.
                            val text = String(buffer, 0, n, Charsets.UTF_8)
                            runOnUiThread { aoaDataTask(text) }
                        }
                    }
                }
            } catch (e: Exception) {
                Apputils.logError(TAG, "AOA read ended", e)
            }
            // Whether the stream ended or failed, aoaCloseTask runs on the main thread.
            runOnUiThread { aoaCloseTask() }
        }.start()
    }

    /** The answer to the permission request of [openAoaAccessory]: granted opens the accessory. */
    private val usbPermissionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A denial is ignored, and the accessory stays closed until it is asked for again.
            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) openAoaAccessory()
        }
    }

    /**
     * Can run when nothing is open: a null descriptor is skipped, and the preference is written
     * only when the state really changes.
     */
    fun closeAoaAccessory() {
        try {
            aoaDescriptor?.close()
        } catch (e: Exception) {
            Apputils.logError(TAG, "AOA close failed", e)
        }
        aoaDescriptor = null
        if (isAoaConnected) {
            isAoaConnected = false
            PrefManager.saveBoolean(this, PrefManager.PREF_AOA_IS_CONNECTED, false)
        }
    }

    fun handleAoaUsbData(data: String) {
        DebugLogManager.addEntry("AOA", data)
        handleTextEvent(data)
    }

    // ── USB folder ─────────────────────────────────────────────────────────────

    private fun connectUsb3Folder(path: String) {
        // The flag is set before restartAds, so that startAutoScrollMode reads from this folder.
        isUsb3Connected = true
        PrefManager.saveString(this, PrefManager.PREF_USB3_FOLDER_PATH, path)
        PrefManager.saveBoolean(this, PrefManager.PREF_USB3_IS_CONNECTED, true)
        restartAds()
    }

    private fun disconnectUsb3Folder() {
        isUsb3Connected = false
        PrefManager.saveBoolean(this, PrefManager.PREF_USB3_IS_CONNECTED, false)
        restartAds()
    }

    @Suppress("DEPRECATION")
    private fun browseUsb3Folder() {
        // The picked tree comes back in onActivityResult under REQUEST_USB3_FOLDER.
        startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), REQUEST_USB3_FOLDER)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode != REQUEST_USB3_FOLDER || resultCode != RESULT_OK || uri == null) return
        // A tree id reads "<volume>:<path>"; "primary" is the built-in storage.
        val treeId = DocumentsContract.getTreeDocumentId(uri)
        val volume = treeId.substringBefore(':')
        val relative = treeId.substringAfter(':', "")
        // "primary:Ads/Shop" gives the external storage path plus /Ads/Shop, and "ABCD-1234:Ads"
        // gives /storage/ABCD-1234/Ads.
        val base = if (volume == "primary") Environment.getExternalStorageDirectory().absolutePath else "/storage/$volume"
        // The path only fills the dialog; nothing connects until the dialog's connect action calls
        // connectUsb3Folder.
        usb3Dialog?.updateFolderPath(if (relative.isEmpty()) base else "$base/$relative")
    }

    // ── Website ────────────────────────────────────────────────────────────────

    override fun onWebsiteServerStarted(ip: String, port: Int) {
        // The saved flag and the open dialog follow the server's actual state.
        PrefManager.saveBoolean(this, PrefManager.PREF_WEBSITE_SERVER_ENABLED, true)
        websiteDialog?.notifyServerStatusChanged()
        Apputils.logDebug(TAG, "Website on http://$ip:$port")
    }

    override fun onWebsiteServerStopped() {
        PrefManager.saveBoolean(this, PrefManager.PREF_WEBSITE_SERVER_ENABLED, false)
        websiteDialog?.notifyServerStatusChanged()
    }

    override fun onWebsiteServerError(error: String) {
        Apputils.logError(TAG, error)
        websiteDialog?.notifyServerError(error)
    }

    // ── Cloud ──────────────────────────────────────────────────────────────────

    override fun onWebSocketConnected() {
        Apputils.logDebug(TAG, "Cloud connected")
    }

    override fun onWebSocketDisconnected(reason: String) {
        Apputils.logDebug(TAG, "Cloud disconnected: $reason")
    }

    override fun onWebSocketReconnecting(attempt: Int) {
        Apputils.logDebug(TAG, "Cloud reconnecting, attempt $attempt")
    }

    override fun onWebSocketError(error: String) {
        Apputils.logError(TAG, "Cloud error: $error")
    }

    /** Content, schedule or rotation changed on the server: the slots are checked and the ads reloaded. */
    override fun onHtmlDocumentLoaded() {
        // Posted to the main thread because it touches the scheduler, the handler and the views.
        runOnUiThread {
            // Starting the scheduler again re-reads the slots, and restartAds then reloads the
            // current playlist.
            schedulerManager.start()
            restartAds()
        }
    }

    override fun onPlayAudioFile(fileName: String) {
        runOnUiThread {
            try {
                // Any earlier clip is released first, so only one plays at a time.
                audioPlayer?.release()
                audioPlayer = MediaPlayer().apply {
                    // The file is read from filesDir/singleaudio by the name the server sends.
                    setDataSource(File(File(filesDir, "singleaudio"), fileName).absolutePath)
                    // On completion the player frees itself and clears the field, so the next call
                    // has nothing to release.
                    setOnCompletionListener { it.release(); audioPlayer = null }
                    // prepare() is synchronous; a missing or unreadable file throws, and the error
                    // is logged.
                    prepare()
                    start()
                }
            } catch (e: Exception) {
                Apputils.logError(TAG, "Cannot play $fileName", e)
            }
        }
    }

    override fun onAuisyCallback(msgJson: String) {
        // Cloud messages use the same JSON command format as the serial ports and the accessory.
        handleTextEvent(msgJson)
    }

    private fun toast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
