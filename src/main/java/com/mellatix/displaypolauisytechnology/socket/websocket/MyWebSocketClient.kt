/*
 * Keeps one authenticated WebSocket session open for a display device and handles the packets that
 * arrive on it. On every open it sends a Login packet. Only when the server answers Login with
 * IsResponse true does it open the isLoggedIn gate, report device info, and start two fixed-delay
 * executors that send PING and device health packets. Incoming JSON is dispatched by its action
 * field to parsers that fetch or apply HTML, audio, catalog and scheduler content, and their acks
 * return through sendIfLoggedIn. onClose and onError close the gate, stop both executors, store
 * pref_is_connected as false and hand off to reconnectWebSocket, which retries with a growing
 * delay unless the close was manual or the login was rejected. Toasts and the delayed reconnect
 * run on the main thread through one shared Handler.
 */
package com.mellatix.displaypolauisytechnology.socket.websocket

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.mellatix.displaypolauisytechnology.model.DeviceInfoModel
import com.mellatix.displaypolauisytechnology.model.LoginData
import com.mellatix.displaypolauisytechnology.parser.AudioPackParser
import com.mellatix.displaypolauisytechnology.parser.CatalogSchedulerParser
import com.mellatix.displaypolauisytechnology.parser.HtmlActionParser
import com.mellatix.displaypolauisytechnology.parser.ImageCatalogParser
import com.mellatix.displaypolauisytechnology.parser.SingleAudioParser
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager
import com.mellatix.displaypolauisytechnology.utils.ApkUpdater
import com.mellatix.displaypolauisytechnology.utils.AppUtilsCommon
import com.mellatix.displaypolauisytechnology.utils.Apputils
import com.mellatix.displaypolauisytechnology.utils.DebugLogManager
import com.mellatix.displaypolauisytechnology.utils.DeviceHealthMonitor
import com.google.gson.Gson
import java.io.File
import java.net.URI
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.json.JSONException
import org.json.JSONObject

/**
 * Every outgoing packet carries the credentials passed in here. The listener is optional, so each
 * notification is null-checked and is simply skipped when no listener was given.
 * pingIntervalMillis is not stored as passed: a value of zero or less is replaced by the default
 * further down.
 */
class MyWebSocketClient(
    serverUri: URI,
    private val merchantName: String,
    private val apiKey: String,
    private  val posName: String,
    private val context: Context,
    pingIntervalMillis: Long,
    private val deviceInfo: DeviceInfoModel,
    private val listener: WebSocketListener? = null
) : WebSocketClient(serverUri) {

    /**
     * Assigned only in onOpen, from the device serial. Login, device info, ping, health and every
     * parser call read it, so none of them may run before the first onOpen, or the lateinit access
     * throws.
     */
    private lateinit var serialNumber: String
    companion object {
        /**
         * Limit on reconnect attempts counted since the last successful open. A rejected login
         * also forces the counter to this value, so isReconnectNeeded reports false.
         */
        private const val MAX_RECONNECT_ATTEMPTS = 5
        /**
         * The WebSocket normal-closure code. onClose treats a local close with this code as
         * intentional and does not reconnect.
         */
        private const val NORMAL_CLOSURE_STATUS = 1000
        const val DEFAULT_PING_INTERVAL = 60000L // 60 seconds
        private const val DEVICE_HEALTH_INTERVAL = 60000L // 60 seconds - send device health every 1 minute
    }

    /**
     * Bound to the main looper, so toasts, the delayed reconnect and the callback action's
     * listener call run on the UI thread instead of the socket's callback thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Reset to zero on every onOpen and whenever onClose decides not to reconnect. Incremented
     * once per attempt scheduled in reconnectWebSocket.
     */
    private var reconnectAttempts = 0
    /**
     * Set by shutdown so that onClose skips the reconnect. onOpen clears it again, so a later
     * connect restores automatic reconnects.
     */
    private var isManualDisconnect = false
    /**
     * Set when the server rejects Login. Until the next onOpen clears it, it blocks every
     * reconnect path and replaces the close messages.
     */
    private var isAuthenticationFailed = false
    /** True from scheduling a reconnect until it runs; onError and onClose both report one failure. */
    @Volatile
    private var isReconnectScheduled = false
    /**
     * Example: passing 0 or -5 gives 60000, while passing 30000 keeps 30000. The same value is
     * both the initial delay and the period of the ping executor.
     */
    private val pingIntervalMillis: Long = if (pingIntervalMillis > 0) pingIntervalMillis else DEFAULT_PING_INTERVAL
    /**
     * Created on successful login and nulled by stopPingScheduler, so a non-null value that is not
     * shut down means pings are running.
     */
    private var pingScheduler: ScheduledExecutorService? = null
    private var deviceHealthScheduler: ScheduledExecutorService? = null
    /** Set true only after server Login IsResponse == true. */
    @Volatile
    private var isLoggedIn: Boolean = false

    init {
        // The library takes this timeout in whole seconds, and the integer division truncates:
        // 60000 ms becomes 60 and 1500 ms becomes 1. Any interval under 1000 ms gives 0, which the
        // library treats as turning its lost-connection check off.
        setConnectionLostTimeout((this.pingIntervalMillis / 1000).toInt()) // Timeout in seconds
    }

    /**
     * Runs for every new connection, including each reconnect. That is why all session flags and
     * the attempt counter are reset here before the Login packet is built.
     */
    override fun onOpen(handshakedata: ServerHandshake?) {
        reconnectAttempts = 0
        isAuthenticationFailed = false
        isManualDisconnect = false
        isLoggedIn = false  // New session — wait for server Login IsResponse=true
        serialNumber =  AppUtilsCommon.getSerialNumber(context)
        Log.e("WebSocket","merchantName= "+merchantName)
        // The key is masked in the log, while the other identity fields are written in full.
        Log.e("WebSocket","apiKey= ***")
        Log.e("WebSocket","posName= "+posName)
        Log.e("WebSocket","serialNumber= "+serialNumber)
        Log.e("WebSocket","deviceInfo= "+deviceInfo)

        val gson            = Gson()
        // Sent with plain send rather than sendIfLoggedIn, because the gate only opens once the
        // server answers this very packet. The empty string fills the same argument that every
        // LoginData in this class leaves empty.
        val request         = LoginData("Login", merchantName, apiKey, posName, "", serialNumber,deviceInfo)
        val json: String    = gson.toJson(request)

        send(json)

        Log.e("WebSocket","======Login packet sent =======")
    }

    /**
     * Sent once per successful login, right after the gate opens. It reads the stored catalog id
     * and the HTML and zip names from PrefManager, so the server learns which content the device
     * currently holds. Failures are only logged, so login still completes and the executors still
     * start.
     */
    private fun sendDeviceInfoInsertUpdate() {
        try {
            val gson = Gson()
            val catalogId = PrefManager.getString(context, "pref_catalog_id")
            val htmlCatalogName = PrefManager.getString(context, "pref_html_name")
            val zipCatalogName = PrefManager.getString(context, "pref_zip_name")

            val payload = LoginData(
                "deviceinfoinsertupdate",
                merchantName,
                apiKey,
                posName,
                "",
                serialNumber,
                deviceInfo,
                catalogId,
                htmlCatalogName,
                zipCatalogName
            )

            val jsonPayload  = gson.toJson(payload)
            // The logged copy swaps Key for a mask through the data-class copy; the packet
            // actually sent keeps the real key.
            Log.e("TAG", "deviceinfoinsertupdate "+gson.toJson(payload.copy(Key = "***")))
            send(jsonPayload)

            Log.e("WebSocket", "======deviceinfoinsertupdate packet sent =======")

        } catch (e: Exception) {
            Log.e("WebSocket", "Failed to send deviceinfoinsertupdate: ${e.message}", e)
        }
    }

    /**
     * Every raw message, including non-JSON text, is logged and added to DebugLogManager before
     * any check. At this level only JSONException is caught, reported to the listener and logged.
     * Most branches wrap their own work in try blocks, so a failing handler is logged there
     * instead of reaching the listener as a parse error.
     */
    override fun onMessage(message: String?) {
        Log.e("WebSocket", "Message from server: $message")
        message?.let { DebugLogManager.addEntry("WebSocket", it) }

        if (message != null && Apputils.isJson(message)) {
            try {
                val jsonObject = JSONObject(message)

                // The action may arrive as "Action" or "action"
                val actionKey = if (jsonObject.has("Action")) "Action" else "action"
                // A message with neither key yields Unknown and falls into the else branch, which
                // only logs it.
                val action = jsonObject.optString(actionKey, "Unknown")

                when (action) {
                    "Login" -> {
                        // Check if login was successful
                        val isResponse = jsonObject.optBoolean("IsResponse", false)
                        val msg        = jsonObject.optString("Msg", "")
                        Log.e("WebSocket", "Login Response - IsResponse: $isResponse, Msg: $msg")
                        if (isResponse) {
                            // ✅ Server confirmed login — open the data gate
                            isLoggedIn = true
                            Log.e("WebSocket", "✅ Authentication SUCCESSFUL")
                            PrefManager.saveBoolean(this.context, "pref_is_connected", true)
                            showToast("Connected successfully")

                            // The order matters. isLoggedIn is set first so that later acks pass
                            // sendIfLoggedIn, then device info is sent, then the two executors
                            // start. Both start methods return early if they are already running,
                            // so a repeated Login reply does not create duplicate executors.
                            sendDeviceInfoInsertUpdate()

                            // Start ping and device health schedulers on successful login
                            startPingScheduler()
                            startDeviceHealthScheduler()
                            listener?.onWebSocketConnected()

                        } else {
                            // Authentication failed
                            isAuthenticationFailed = true
                            isLoggedIn = false
                            Log.e("WebSocket", "❌ Authentication FAILED: $msg")
                            PrefManager.saveBoolean(this.context, "pref_is_connected", false)
                            showToast("Authentication failed: $msg")
                            listener?.onWebSocketError("Authentication failed: $msg")
                            // Don't reconnect on auth failure
                            reconnectAttempts = MAX_RECONNECT_ATTEMPTS
                            // The forced counter and isAuthenticationFailed both make
                            // isReconnectNeeded false. This local close with code 1000 then
                            // reaches onClose with remote false, which also skips the reconnect.
                            close(NORMAL_CLOSURE_STATUS, "Authentication failed")
                        }
                    }

                    "PONG" -> {
                        // Reply to the periodic PING packet. It is only logged and does not reset
                        // any timer in this class.
                        Log.d("WebSocket", "PONG received")
                    }

                    "htmldocsingle" -> {
                        try {
                            // The parser gets the session identity fields and calls the lambda
                            // with an ack JSON when it finishes. The ack goes through
                            // sendIfLoggedIn, so if the session dropped in the meantime the ack is
                            // discarded and the method returns false.
                            HtmlActionParser.handleHtmlDocSingle(
                                context = context,
                                message = message,
                                merchantName = merchantName,
                                posName = posName,
                                serialNumber = serialNumber
                            ) { ackJson ->
                                showToast("Single HTML page updated successfully")
                                Log.d("WebSocket", "Sending htmldocsingle ACK: $ackJson")

                                sendIfLoggedIn(ackJson, "htmldocsingle_ack")

                                // Notify the listener so the content is reloaded
                                if (listener != null) {
                                    try {
                                        // An exception thrown by the listener is caught here, so a
                                        // failed reload is logged and not reported as a failure of
                                        // the html handler.
                                        listener.onHtmlDocumentLoaded()
                                    } catch (e: Exception) {
                                        Log.e("WebSocket", "Exception calling onHtmlDocumentLoaded: ${e.message}", e)
                                    }
                                } else {
                                    Log.e("WebSocket", "Listener is NULL!")
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("WebSocket", "htmldocsingle Exception $e")
                        }
                    }

                    "htmldoczip" -> {
                        try {
                            // Same ack-then-reload flow as htmldocsingle, applied to a zipped
                            // template. The ack is sent before the listener reloads content.
                            HtmlActionParser.handleHtmlDocZip(
                                context = context,
                                message = message,
                                merchantName = merchantName,
                                posName = posName,
                                serialNumber = serialNumber
                            ) { ackJson ->
                                showToast("HTML template zip applied successfully")
                                Log.d("WebSocket", "Sending htmldoczip ACK: $ackJson")

                                sendIfLoggedIn(ackJson, "htmldoczip_ack")

                                // Notify the listener so the content is reloaded
                                if (listener != null) {
                                    Log.e("WebSocket", "✅ Calling onHtmlDocumentLoaded for htmldoczip")
                                    try {
                                        listener.onHtmlDocumentLoaded()
                                        Log.e("WebSocket", "✅ onHtmlDocumentLoaded call completed for htmldoczip")
                                    } catch (e: Exception) {
                                        Log.e("WebSocket", "❌ Exception calling onHtmlDocumentLoaded: ${e.message}", e)
                                        e.printStackTrace()
                                    }
                                } else {
                                    Log.e("WebSocket", "❌ Listener is NULL!")
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("WebSocket", "htmldoczip Exception $e")
                        }
                    }

                    "htmldoc" -> {
                        try {
                            // Full theme document, handled with the same ack-and-reload sequence
                            // as the other HTML actions.
                            HtmlActionParser.handleHtmlDocument(
                                context = context,
                                message = message,
                                merchantName = merchantName,
                                posName = posName,
                                serialNumber = serialNumber,
                            ) { ackJson ->
                                showToast("New theme successfully applied")
                                Log.d("WebSocket", "Sending htmldoc ACK: $ackJson")

                                sendIfLoggedIn(ackJson, "htmldoc_ack")

                                // Notify the listener so the content is reloaded
                                if (listener != null) {
                                    Log.e("WebSocket", "✅ Calling onHtmlDocumentLoaded on listener")
                                    try {
                                        listener.onHtmlDocumentLoaded()
                                        Log.e("WebSocket", "✅ onHtmlDocumentLoaded call completed")
                                    } catch (e: Exception) {
                                        Log.e("WebSocket", "❌ Exception calling onHtmlDocumentLoaded: ${e.message}", e)
                                        e.printStackTrace()
                                    }
                                } else {
                                    Log.e("WebSocket", "❌ Listener is NULL!")
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("WebSocket", "onHtmlDocumentLoaded Exception $e")
                        }
                    }

                    "audio" -> {
                        try {
                            // Audio actions only send an ack. They do not ask the listener to
                            // reload the page.
                            SingleAudioParser.handleSingleAudio(
                                context = context,
                                message = message,
                                merchantName = merchantName,
                                posName = posName,
                                serialNumber = serialNumber
                            ) { ackJson ->
                                showToast("Single audio downloaded successfully")
                                Log.d("WebSocket", "Sending audio ACK: $ackJson")

                                sendIfLoggedIn(ackJson, "audio_ack")
                            }
                        } catch (e: Exception) {
                            Log.e("WebSocket", "audio Exception $e")
                        }
                    }

                    "audiopack" -> {
                        try {
                            // Same flow as audio, for a pack of files. The packet name in the send
                            // log becomes audiopack_ack.
                            AudioPackParser.handleAudioPack(
                                context = context,
                                message = message,
                                merchantName = merchantName,
                                posName = posName,
                                serialNumber = serialNumber
                            ) { ackJson ->
                                showToast("Audio pack downloaded successfully")
                                Log.d("WebSocket", "Sending audiopack ACK: $ackJson")

                                sendIfLoggedIn(ackJson, "audiopack_ack")
                            }
                        } catch (e: Exception) {
                            Log.e("WebSocket", "audiopack Exception $e")
                        }
                    }

                    "catalog" -> {
                        // A catalog message without CatalogInfo is ignored with a warning and gets
                        // no ack.
                        if (jsonObject.has("CatalogInfo")) {
                            ImageCatalogParser.handleImageCatalog(
                                context = context,
                                message = message,
                                merchantName = merchantName,
                                posName = posName,
                                serialNumber = serialNumber
                            ) { ackJson ->

                                Log.d("WebSocket", "Sending catalog ACK: $ackJson")

                                sendIfLoggedIn(ackJson, "catalog_ack")

                                // The reload runs after the ack whether or not the ack was sent,
                                // since the result of sendIfLoggedIn is not checked.
                                listener?.onHtmlDocumentLoaded()
                            }
                        } else {
                            Log.w("WebSocket", "Catalog action received without CatalogInfo.")
                        }
                    }
                    "catalogscheduler" -> {
                        try {
                            // The scheduler sync is acked first, then the listener reloads content
                            // so the new schedule can take effect.
                            CatalogSchedulerParser.handle(
                                context = context,
                                message = message,
                                merchantName = merchantName,
                                posName = posName,
                                serialNumber = serialNumber
                            ) { ackJson ->
                                showToast("Catalog scheduler synced successfully")
                                Log.d("WebSocket", "Sending catalogscheduler ACK: $ackJson")

                                sendIfLoggedIn(ackJson, "catalogscheduler_ack")

                                listener?.onHtmlDocumentLoaded()
                            }
                        } catch (e: Exception) {
                            Log.e("WebSocket", "catalogscheduler Exception: $e")
                        }
                    }
                    "catelogDelete" -> {
                        // The delete reports a Boolean. Only success triggers a reload, and
                        // neither outcome sends anything back to the server.
                        ImageCatalogParser.deleteAllCatalogFiles(context){
                            success ->
                            if (success) {
                                Toast.makeText(context, "Catalog deleted", Toast.LENGTH_SHORT).show()
                                listener?.onHtmlDocumentLoaded()
                            } else {
                                Toast.makeText(context, "Failed to delete catalog", Toast.LENGTH_SHORT).show()
                            }
                        }

                    }

                    "firmware" -> {
                        // An update is attempted only when IsResponse is true and a Firmwares
                        // array is present. Only the first element of the array is read.
                        val isResponse = jsonObject.optBoolean("IsResponse", false)
                        if (isResponse && jsonObject.has("Firmwares")) {
                            try {
                                val firmwaresArray = jsonObject.getJSONArray("Firmwares")
                                if (firmwaresArray.length() > 0) {
                                    val firmware = firmwaresArray.getJSONObject(0)
                                    val downloadPath = firmware.optString("DownloadPath", "")
                                    val firmwareName = firmware.optString("FirmwareName", "")
                                    val orgFileName = firmware.optString("OrgFileName", "")
                                    val version = firmware.optString("FirmwareVersion", "")
                                    val size = firmware.optString("FileSize", "")

                                    // Installation starts only for a non-empty DownloadPath and a
                                    // FirmwareName that matches the fixed name, ignoring case.
                                    // Anything else shows an error toast. ApkUpdater receives the
                                    // download path and the original file name.
                                    if (downloadPath.isNotEmpty() && firmwareName.equals("AndroidAPKAuisy", ignoreCase = true)) {
                                        showToast("App update available. Downloading...")
                                        ApkUpdater.downloadAndInstallApk(context, downloadPath, orgFileName)
                                    } else {
                                        Log.w("WebSocket", "Invalid firmware data or not an Android APK")
                                        showToast("Invalid firmware update received")
                                    }
                                } else {
                                    Log.w("WebSocket", "Firmwares array is empty")
                                }
                            } catch (e: Exception) {
                                // getJSONArray and getJSONObject throw when a field has the wrong
                                // type. They are caught here, so a malformed firmware payload
                                // produces a toast instead of the listener's parse-error report.
                                Log.e("WebSocket", "Error processing firmware update: ${e.message}", e)
                                showToast("Failed to process firmware update")
                            }
                        } else {
                            Log.w("WebSocket", "Firmware action received but IsResponse is false or Firmwares missing")
                        }
                    }
                    "AuisyCallback" -> {
                        try {
                            val msg = jsonObject.optString("Msg", "")
                            Log.d("WebSocket", "AuisyCallback Msg: $msg")

                            // Unlike the other listener calls in this method, this one is posted
                            // to the main thread. A missing Msg is passed on as an empty string.
                            mainHandler.post {
                                listener?.onAuisyCallback(msg)
                            }
                        } catch (e: Exception) {
                            Log.e("WebSocket", "AuisyCallback Exception: $e")
                        }
                    }
                    "play_again" -> {
                        // Server is asking us to re-play a specific audio file
                        try {
                            val fileName = jsonObject.optString("file_name", "")
                            if (fileName.isNotEmpty()) {
                                // Replay is requested only for a file already present in the
                                // singleaudio folder under filesDir. Nothing is downloaded here,
                                // and a missing file is only logged.
                                val audioDir = File(context.filesDir, "singleaudio")
                                val file = File(audioDir, fileName)
                                if (file.exists()) {
                                    Log.d("WebSocket", "play_again: Playing audio file: $fileName")
                                    listener?.onPlayAudioFile(fileName)
                                } else {
                                    Log.w("WebSocket", "play_again: Audio file not found: ${file.absolutePath}")
                                }
                            } else {
                                Log.w("WebSocket", "play_again: Empty file_name received")
                            }
                        } catch (e: Exception) {
                            Log.e("WebSocket", "play_again Exception $e")
                        }
                    }

                    "startRotation" -> {

                        // Rotation is stored as a preference rather than applied directly. The
                        // reload lets the listener pick up the new flag; stopRotation below does
                        // the same with false.
                        PrefManager.saveBoolean(this.context, "pref_ads_auto_scroll_enabled", true)

                        listener?.onHtmlDocumentLoaded()

                    }
                    "stopRotation" -> {

                        PrefManager.saveBoolean(this.context, "pref_ads_auto_scroll_enabled", false)

                        listener?.onHtmlDocumentLoaded()

                    }
                    else -> {
                        // Unhandled action
                        Log.w("WebSocket", "Unhandled action: $action")
                    }
                }

            } catch (e: JSONException) {
                // The listener hears about JSON parse errors only. Messages rejected by
                // Apputils.isJson are only logged below.
                listener?.onWebSocketError("Failed to parse message: ${e.message}")
                Log.e("WebSocket", "Failed to parse message: ${e.message}", e)
            }
        } else {
            Log.w("WebSocket", "Non-JSON message received: $message")
        }
    }

    /**
     * The library calls this for every close, local or remote, including the ones after an auth
     * failure or after shutdown. It always closes the gate, stores pref_is_connected as false and
     * stops both executors before deciding whether to reconnect.
     */
    override fun onClose(code: Int, reason: String?, remote: Boolean) {
        Log.d("WebSocket", "WebSocket closed. Code: $code, Reason: $reason, Remote: $remote")
        Log.d("WebSocket", "Auth Failed: $isAuthenticationFailed, Manual: $isManualDisconnect")
        isLoggedIn = false
        PrefManager.saveBoolean(context, "pref_is_connected", false)

        // Stop the ping scheduler and device health scheduler
        stopPingScheduler()
        stopDeviceHealthScheduler()

        var disconnectReason = reason ?: ""
        // 1006 means the connection dropped without a close frame. Only the reason text and the
        // toast change here; whether to reconnect is decided further down.
        if (code == 1006) { // Abnormal closure
            Log.e("WebSocket", "Abnormal closure (1006). Likely due to timeout or network issues.")
            disconnectReason = "Connection lost - timeout or network issues"
            showToast("Connection lost. Attempting to reconnect...")
        }
        // Checked after the 1006 case, so the auth-failure reason overrides the timeout reason.
        if (isAuthenticationFailed) {
            disconnectReason = "Authentication failed - Please check your credentials"
            showToast("Authentication failed. Please check credentials.")
        }

        listener?.onWebSocketDisconnected(disconnectReason)

        // A shutdown or a rejected login never reconnects. Otherwise any remote close reconnects,
        // and a local close reconnects unless its code is 1000. Example: a local close with 1006
        // reconnects, while shutdown's own close with 1000 does not.
        if (!isManualDisconnect && !isAuthenticationFailed && (remote || code != NORMAL_CLOSURE_STATUS)) {
            // Remote/transient closure — reconnect with increasing delay
            reconnectWebSocket()
        } else {
            // No reconnect — reset counter
            reconnectAttempts = 0
            if (isAuthenticationFailed) {
                Log.e("WebSocket", "❌ Not reconnecting due to authentication failure")
            }
        }

        // Posted after the reconnect decision, so it can appear together with the 1006 toast. It
        // is suppressed only when the login was rejected.
        if (!isAuthenticationFailed) {
            showToast("Disconnected")
        }
    }

    /**
     * The error text only selects the toast. The state handling is the same for every error: close
     * the gate, store disconnected, stop the executors, notify the listener and try to reconnect.
     */
    override fun onError(ex: Exception?) {
        val errorMessage = ex?.message
        val userFriendlyError = "Unknown error"
        Log.e("WebSocket", "Error: $errorMessage", ex)

        errorMessage?.let {
            when {
                // This match is case-sensitive, while the refused check below ignores case. A
                // message containing only Timeout with a capital T therefore falls through to the
                // generic branch.
                it.contains("timeout") -> {
                    Log.e("WebSocket", "Connection timeout detected. Reconnecting...")
                    showToast("WebSocket timeout. Reconnecting...")
                }
                it.contains("connection refused", ignoreCase = true) -> {
                    Log.e("WebSocket", "Connection refused by server.")
                    showToast("WebSocket connection refused.")
                }
                else -> {
                    Log.e("WebSocket", "Unexpected WebSocket error: $it")
                    showToast("Unexpected WebSocket error occurred.")
                }
            }
        } ?: Log.e("WebSocket", "Error occurred with no message.")
        isLoggedIn = false
        PrefManager.saveBoolean(context, "pref_is_connected", false)
        // Stop pings
        stopPingScheduler()
        stopDeviceHealthScheduler()
        // A null exception message reaches the listener as the fixed text Unknown error.
        listener?.onWebSocketError(errorMessage ?: userFriendlyError)
        // Only reconnect if NOT an auth failure and the WebSocket is not open
        if (!isAuthenticationFailed && !isWebSocketOpen()) {
            reconnectWebSocket()
        }
    }


    @Synchronized
    private fun isWebSocketOpen(): Boolean {
        // Reads isOpen while holding the client's monitor. It is called from the executor threads
        // as well as from the reconnect checks.
        return this.isOpen
    }

    private fun isReconnectNeeded(): Boolean {
        // All four conditions must hold: no rejected login, no shutdown, socket not open, and
        // fewer than five attempts since the last open.
        return !isAuthenticationFailed && !isManualDisconnect && !isWebSocketOpen() && (reconnectAttempts < MAX_RECONNECT_ATTEMPTS)
    }

    // --------------------------------------------------------
    //  ➤ Reconnect Logic with Increasing Delay
    // --------------------------------------------------------
    private fun reconnectWebSocket() {
        // Returns before the counter is touched, so when onError and onClose both fire for one
        // drop, the second call neither queues another task nor uses up an attempt.
        if (isReconnectScheduled) return
        if (!isReconnectNeeded()) {
            Log.e("WebSocket", "Reconnect not needed or max attempts reached.")
            // The toast appears only when the attempts have run out. An auth failure or a shutdown
            // returns with nothing but a log line.
            if (reconnectAttempts >= MAX_RECONNECT_ATTEMPTS) {
                showToast("Failed to reconnect after $MAX_RECONNECT_ATTEMPTS attempts.")
            }
            if (isAuthenticationFailed) {
                Log.e("WebSocket", "❌ Cannot reconnect: Authentication failed")
            }
            return
        }

        // The delay grows by 5 s per attempt, starting at 2 s: attempts 0 to 4 wait 2000, 7000,
        // 12000, 17000 and 22000 ms, so the 60000 ms cap is never reached while the limit is five.
        // The counter is raised after the delay is computed, so the listener sees 1 for the first
        // attempt.
        val delayMs = (2000L + reconnectAttempts * 5000L).coerceAtMost(60000L)
        reconnectAttempts++

        listener?.onWebSocketReconnecting(reconnectAttempts)
        Log.d("WebSocket", "Scheduling reconnection attempt #$reconnectAttempts in $delayMs ms.")

        // Set before posting and cleared as soon as the task runs, so a failure inside reconnect()
        // can schedule the next attempt.
        isReconnectScheduled = true
        mainHandler.postDelayed({
            isReconnectScheduled = false
            try {
                Log.d("WebSocket", "Attempting reconnection.")
                // The library does not allow reconnect() from its own callback threads, so the
                // call is made from the posted main-thread task. On success, onOpen resets the
                // counter. A failed connection comes back through onError or onClose, which
                // schedule the next attempt.
                reconnect()
            } catch (e: Exception) {
                listener?.onWebSocketError("Reconnection failed: ${e.message}")
                Log.e("WebSocket", "Reconnection failed: ${e.message}", e)
            }
        }, delayMs)
    }

    // --------------------------------------------------------
    //  ➤ Ping Scheduler
    // --------------------------------------------------------
    private fun startPingScheduler() {
        // Returns early while an executor exists and is not shut down. stopPingScheduler nulls the
        // field, so the next login after a stop builds a fresh executor.
        if (pingScheduler != null && !pingScheduler!!.isShutdown) {
            Log.d("WebSocket", "Ping scheduler already running.")
            return
        }

        Log.d("WebSocket", "Starting ping scheduler.")
        pingScheduler = Executors.newScheduledThreadPool(1)
        // With a fixed delay, each ping waits a full interval after the previous run finishes. The
        // first ping goes out one interval after login, not immediately.
        pingScheduler?.scheduleWithFixedDelay({
            // The task shuts down its own executor once the socket is no longer open, so pings
            // stop even if onClose has not run yet.
            if (!isWebSocketOpen()) {
                Log.d("WebSocket", "WebSocket is closed. Stopping ping scheduler.")
                stopPingScheduler()
                return@scheduleWithFixedDelay
            }

            try {
                val gson = Gson()
                // A ping is a full LoginData with action PING, so it carries the credentials and
                // device info every time. It is sent with plain send, not through the login gate.
                val pingPacket        = LoginData("PING", merchantName, apiKey, posName, "", serialNumber,
                 deviceInfo
                )
                val jsonPacket: String    = gson.toJson(pingPacket)
                send(jsonPacket)


                Log.d("WebSocket", "Ping sent to server.")
                Log.e("WebSocket","======PING packet sent =======")
            } catch (e: Exception) {
                Log.e("WebSocket", "Ping failed: ${e.message}", e)
            }
        }, pingIntervalMillis, pingIntervalMillis, TimeUnit.MILLISECONDS)
    }

    private fun stopPingScheduler() {
        pingScheduler?.let {
            Log.d("WebSocket", "Stopping ping scheduler.")
            // shutdownNow interrupts a send that is in progress and discards pending runs. The
            // field is nulled so that startPingScheduler creates a new executor next time.
            it.shutdownNow()
            pingScheduler = null
        }
    }

    // --------------------------------------------------------
    //  ➤ Device Health Scheduler
    // --------------------------------------------------------
    private fun startDeviceHealthScheduler() {
        // Same start guard as the ping executor. Its period is fixed at DEVICE_HEALTH_INTERVAL and
        // does not follow the configured ping interval.
        if (deviceHealthScheduler != null && !deviceHealthScheduler!!.isShutdown) {
            Log.d("WebSocket", "Device health scheduler already running.")
            return
        }

        Log.d("WebSocket", "Starting device health scheduler.")
        deviceHealthScheduler = Executors.newScheduledThreadPool(1)
        deviceHealthScheduler?.scheduleWithFixedDelay({
            if (!isWebSocketOpen()) {
                Log.d("WebSocket", "WebSocket is closed. Stopping device health scheduler.")
                stopDeviceHealthScheduler()
                return@scheduleWithFixedDelay
            }

            try {
                sendDeviceHealthPacket()
                Log.d("WebSocket", "Device health packet sent to server.")
            } catch (e: Exception) {
                Log.e("WebSocket", "Device health packet failed: ${e.message}", e)
            }
        }, DEVICE_HEALTH_INTERVAL, DEVICE_HEALTH_INTERVAL, TimeUnit.MILLISECONDS)
    }

    private fun stopDeviceHealthScheduler() {
        deviceHealthScheduler?.let {
            Log.d("WebSocket", "Stopping device health scheduler.")
            it.shutdownNow()
            deviceHealthScheduler = null
        }
    }

    private fun sendDeviceHealthPacket() {
        try {
            // A new report is taken on every run, so each packet is a snapshot from the moment it
            // is sent. Nullable deviceInfo fields become empty strings in the Data map below.
            val healthReport = DeviceHealthMonitor.getDeviceHealthReport(context)

            // STEP 1: Create the Data object
            val dataObject = mapOf(
                "width" to (deviceInfo.width?.toString() ?: ""),
                "height" to (deviceInfo.height?.toString() ?: ""),
                "deviceActive" to deviceInfo.deviceActive,
                "deviceType" to (deviceInfo.deviceType ?: ""),
                "deviceModelNo" to (deviceInfo.deviceModelNo ?: ""),
                "deviceHardware" to (deviceInfo.deviceHardware ?: ""),
                "deviceSoftwareVersion" to (deviceInfo.deviceSoftwareVersion ?: ""),
                "appVersion" to (deviceInfo.deviceSoftwareVersion ?: ""),  // Same as deviceSoftwareVersion

                // Battery Information
                "batteryPercentage" to healthReport.batteryInfo.batteryPercentage,
                "isCharging" to healthReport.batteryInfo.isCharging,
                "batteryHealth" to healthReport.batteryInfo.batteryHealth,
                "batteryTemperature" to healthReport.batteryInfo.temperature,
                "batteryVoltage" to healthReport.batteryInfo.voltage,

                // Storage Information
                "totalStorageGB" to healthReport.storageInfo.totalStorage,
                "availableStorageGB" to healthReport.storageInfo.availableStorage,
                "usedStorageGB" to healthReport.storageInfo.usedStorage,
                "storagePercentage" to healthReport.storageInfo.storagePercentage,

                // Memory Information
                "totalMemoryMB" to healthReport.memoryInfo.totalMemory,
                "availableMemoryMB" to healthReport.memoryInfo.availableMemory,
                "usedMemoryMB" to healthReport.memoryInfo.usedMemory,
                "memoryPercentage" to healthReport.memoryInfo.memoryPercentage,
                "isLowMemory" to healthReport.memoryInfo.isLowMemory,

                // CPU Information
                "cpuUsage" to healthReport.cpuInfo.cpuUsage,
                "numberOfCores" to healthReport.cpuInfo.numberOfCores,

                // Network Information
                "isNetworkConnected" to healthReport.networkInfo.isConnected,
                "networkType" to healthReport.networkInfo.networkType,

                // Temperature
                "deviceTemperature" to healthReport.temperatureInfo.batteryTemperature,

                // Catalog Information
                "adsCatalogName" to  PrefManager.getString(context,"pref_catalog_id"),
                "htmlCatalogName" to  PrefManager.getString(context,"pref_html_name"),
                "zipCatalogName" to PrefManager.getString(context,"pref_zip_name")
            )

            // STEP 2: Create the root object; Data is sent as a JSON string
            val packetMap = mapOf(
                "Action" to "deviceinfohistory",
                "MerchantName" to merchantName,
                "Key" to apiKey,
                "PosName" to posName,
                "Data" to Gson().toJson(dataObject),  // Convert Data object to JSON string
                "SerialNo" to serialNumber,
                "Type" to "",
                // Top level catalog fields
                "adsCatalogName" to PrefManager.getString(context,"pref_catalog_id"),
                "htmlCatalogName" to PrefManager.getString(context,"pref_html_name"),
                "zipCatalogName" to PrefManager.getString(context,"pref_zip_name")
            )
            // Data was already serialized to a string, so in the final JSON it appears as an
            // escaped string field, not as a nested object. The catalog names are read from
            // preferences again at send time, and they appear both inside Data and at the top
            // level.
            val packet = Gson().toJson(packetMap)
            // Adding a pair whose key already exists replaces that value, so the logged copy
            // differs from the sent packet only by the masked Key.
            val loggedPacket = Gson().toJson(packetMap + ("Key" to "***"))
            Log.e("TAG", "Health packet:  $loggedPacket")
            send(packet)
            Log.d("WebSocket", "Device health packet: $loggedPacket")
            Log.e("WebSocket","======deviceinfohistory packet sent =======")
        } catch (e: Exception) {
            Log.e("WebSocket", "Error creating device health packet: ${e.message}", e)
        }
    }

    // --------------------------------------------------------
    //  ➤ Toast Utility
    // --------------------------------------------------------
    private fun showToast(message: String) {
        // Posting lets toasts be requested from socket and executor threads. A toast that fails to
        // show is logged and never reaches the caller.
        mainHandler.post {
            try {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Log.e("WebSocket", "Failed to show toast: ${e.message}")
            }
        }
    }

    /** Server has confirmed the Login handshake and the socket is open. */
    fun isLoggedIn(): Boolean = isLoggedIn && isOpen

    /**
     * Sends [packet] only when logged in on an open socket; returns whether it was sent.
     */
    fun sendIfLoggedIn(packet: String, packetName: String = "packet"): Boolean {
        // Both conditions matter. isLoggedIn stays true briefly after a drop, until onClose or
        // onError clears it, and isOpen alone is already true before the server has accepted
        // Login.
        if (!isLoggedIn()) {
            Log.w("WebSocket", "Drop $packetName — not logged in (loggedIn=$isLoggedIn, open=$isOpen)")
            return false
        }
        // send throws if the socket closes between the check and the call. That case returns false
        // instead of propagating into the parser's ack lambda.
        return try {
            send(packet)
            Log.e("WebSocket", "======$packetName packet sent =======")
            true
        } catch (e: Exception) {
            Log.e("WebSocket", "$packetName send failed: ${e.message}", e)
            false
        }
    }

    // --------------------------------------------------------
    //  ➤ Shutdown (clean resources)
    // --------------------------------------------------------
    fun shutdown() {
        Log.d("WebSocket", "Shutting down WebSocket client.")
        // Marking the disconnect as manual before closing makes the onClose that follows skip the
        // reconnect and reset the attempt counter.
        isManualDisconnect = true
        isLoggedIn = false
        PrefManager.saveBoolean(context, "pref_is_connected", false)
        stopPingScheduler()
        stopDeviceHealthScheduler()
        try {
            // close is only called on an open socket. If the socket is already closed, the cleared
            // flags, the stored preference and the stopped executors are the whole effect of
            // shutdown.
            if (isOpen) {
                close(NORMAL_CLOSURE_STATUS, "Client shutdown")
            }
        } catch (e: Exception) {
            Log.e("WebSocket", "Error during shutdown: ${e.message}", e)
        }
    }
}
