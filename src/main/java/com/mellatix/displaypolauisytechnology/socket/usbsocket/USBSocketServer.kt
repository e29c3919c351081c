/*
 * Runs a small loopback HTTP listener on a background thread and turns each incoming request into
 * a named display event for the host callback. startServer marks the server running and spawns
 * SocketServerThread, which binds the port, reports the start on the UI thread, then loops on
 * accept and hands each connection to handleClient. handleClient reads the request line, maps its
 * path with parseEventType, and takes the payload either from the POST body through readPostData
 * or from the query string through parseUrlParameters. It posts both to the callback on the UI
 * thread and answers with a fixed 200 reply. The volatile isRunning flag, shared with stopServer,
 * ends the accept loop once the server socket has been closed.
 */
package com.mellatix.displaypolauisytechnology.socket.usbsocket

import android.app.Activity
import android.util.Log

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder

import org.json.JSONObject

/**
 * USB Socket Server for receiving commands from a PC over USB
 * Uses ADB port forwarding on port 5555
 */
class USBSocketServer(
    private val activity: Activity,
    private val statusCallback: USBSocketStatusCallback
) {

    companion object {
        private const val TAG = "USBSocketServer"
        private const val USB_PORT = 5555

        // Event Constants
        const val EVENT_TEST = "test"
        /**
         * These are the values handed to onEventReceived. parseEventType lowercases the request
         * path before matching, so case does not matter: /SUBMITBILL gives SubmitBill.
         */
        const val EVENT_WELCOME = "DisplayWelcomeMessage"
        const val EVENT_SINGLE_ITEM_WITH_IMAGE = "SingleItemWithImageInfo"
        const val EVENT_IMAGE_TOTAL = "ImageTotalDisplay"
        const val EVENT_DISPLAY_QR = "Displayqrcode"
        const val EVENT_SINGLE_ITEM = "SingleItemInfo"
        const val EVENT_SUBMIT_BILL = "SubmitBill"
        const val EVENT_DISPLAY_TOTAL = "DisplayTotal"
        const val EVENT_SUCCESS = "DisplayQRCodeSucessStatus"
        const val EVENT_FAILED = "DisplayQRCodeFailStatus"
        const val EVENT_PENDING = "DisplayQRCodePendingStatus"
        const val EVENT_CANCEL = "DisplayQRCodeCancelStatus"
    }

    /**
     * Calls from SocketServerThread and handleClient are posted with runOnUiThread.
     * onServerStopped and the start-time onServerError run on whatever thread called stopServer or
     * startServer.
     */
    interface USBSocketStatusCallback {
        fun onServerStarted(port: String)
        fun onServerStopped()
        fun onServerError(error: String)
        fun onMessageReceived(message: String)
        fun onEventReceived(eventType: String, data: String)
        fun onUSBConnected()
        fun onUSBDisconnected()
    }

    private var socketServerThread: Thread? = null
    /**
     * This is assigned inside SocketServerThread only after the bind, so it stays null until then.
     * stopServer closes it to wake a blocked accept.
     */
    private var serverSocket: ServerSocket? = null

    /**
     * Volatile so that the accept loop sees a stop made from another thread. It is set in
     * startServer before the thread exists, so a second start is refused even before the bind.
     */
    @Volatile private var isRunning = false

    /**
     * Start USB Socket Server
     * Device acts as server, listening on port 5555
     * PC sends commands via ADB port forwarding
     */
    fun startServer() {
        if (isRunning) {
            statusCallback.onServerError("USB Server is already running")
            return
        }

        try {
            isRunning = true
            socketServerThread = Thread(SocketServerThread())
            socketServerThread?.start()

        } catch (e: Exception) {
            Log.e(TAG, "Error starting USB server: ${e.message}")
            statusCallback.onServerError("Failed to start USB server: ${e.message}")
        }
    }

    fun stopServer() {
        try {
            // The flag must be cleared before the close. The IOException thrown by the blocked
            // accept is then not logged as an error, and the loop exits on its next check.
            isRunning = false
            serverSocket?.close()
            // The interrupt only affects the loop condition. The close above is what releases a
            // thread blocked in accept.
            socketServerThread?.interrupt()
            socketServerThread = null
            serverSocket = null
            statusCallback.onServerStopped()
            Log.d(TAG, "✓ USB Server stopped")
        } catch (e: Exception) {
            Log.e(TAG, "Error stopping USB server: ${e.message}")
        }
    }

    fun isServerRunning(): Boolean = isRunning

    private inner class SocketServerThread : Runnable {
        override fun run() {
            // This local reference lets the finally block close the socket even after stopServer
            // has cleared the shared field.
            var socket: ServerSocket? = null
            try {
                // Bind to loopback only: ADB port forwarding connects to the device's 127.0.0.1
                socket = ServerSocket(USB_PORT, 50, InetAddress.getLoopbackAddress())
                // The socket is published so that stopServer can close it from another thread.
                serverSocket = socket
                isRunning = true

                activity.runOnUiThread {
                    statusCallback.onServerStarted(USB_PORT.toString())
                    statusCallback.onUSBConnected()
                    Log.d(TAG, "✓ USB Socket Server started on port $USB_PORT")
                    Log.d(TAG, "📱 Waiting for commands from PC via USB/ADB...")
                }

                // Connections are accepted one at a time. handleClient returns at once after
                // starting a worker thread, so a slow client does not hold up the next accept.
                while (isRunning && !Thread.currentThread().isInterrupted) {
                    try {
                        val socket = serverSocket?.accept()
                        socket?.let {
                            Log.d(TAG, "✓ USB Client connected")
                            handleClient(it)
                        }
                    } catch (e: IOException) {
                        // After stopServer closes the socket, accept throws. The cleared flag
                        // suppresses this log and ends the loop.
                        if (isRunning) {
                            Log.e(TAG, "Error accepting USB connection: ${e.message}")
                        }
                    }
                }

            } catch (e: Exception) {
                // This is reached mainly when the bind fails, for example when the port is already
                // taken. The host then receives both an error and a disconnect.
                Log.e(TAG, "USB Server error: ${e.message}")
                activity.runOnUiThread {
                    statusCallback.onServerError("USB Server error: ${e.message}")
                    statusCallback.onUSBDisconnected()
                }
            } finally {
                // The flag is cleared on every exit, so isServerRunning reports stopped and
                // startServer can be called again.
                isRunning = false
                // A stop that came before the bind leaves the loop at once; the port is freed here.
                socket?.close()
            }
        }
    }

    /**
     * Each connection gets its own short-lived thread. Only one request line is handled and the
     * socket is always closed afterwards, so a client must reconnect for every command.
     */
    private fun handleClient(socket: Socket) {
        Thread {
            try {
                // ISO-8859-1 maps each byte to one char, so the body read below counts Content-Length bytes
                val reader = BufferedReader(InputStreamReader(socket.getInputStream(), Charsets.ISO_8859_1))
                val requestLine = reader.readLine()

                Log.d(TAG, "📥 USB Request received: $requestLine")

                // A null line means the client closed without sending anything. Favicon requests
                // are dropped with no response.
                if (requestLine == null || requestLine.contains("/favicon.ico")) {
                    socket.close()
                    return@Thread
                }

                // Parse event from request
                val eventType = parseEventType(requestLine)

                // Unknown paths still reach onMessageReceived with the raw line and still get the
                // ok reply, but no event fires.
                if (eventType != null) {
                    Log.d(TAG, "🎯 Event type detected: $eventType")

                    when {
                        // Any method other than POST, including OPTIONS, is handled like GET, and
                        // its query string becomes the payload.
                        requestLine.startsWith("POST") -> {
                            // readPostData continues on the same reader, so it starts at the
                            // header lines that follow the request line.
                            val postData = readPostData(reader)
                            Log.d(TAG, "📦 POST data received: ${postData.take(200)}...")

                            // The lambda captures requestLine and postData by value, so the socket
                            // may already be closed when the callbacks run.
                            activity.runOnUiThread {
                                statusCallback.onMessageReceived(requestLine)
                                statusCallback.onEventReceived(eventType, postData)
                            }
                        }
                        else -> {
                            val urlData = parseUrlParameters(requestLine)
                            activity.runOnUiThread {
                                statusCallback.onMessageReceived(requestLine)
                                statusCallback.onEventReceived(eventType, urlData)
                            }
                        }
                    }
                } else {
                    activity.runOnUiThread {
                        statusCallback.onMessageReceived(requestLine)
                    }
                }

                // The reply is sent once the callbacks are posted, not once they have run, so ok
                // does not mean the event was handled.
                sendResponse(socket, "ok")
                socket.close()

            } catch (e: Exception) {
                Log.e(TAG, "Error handling USB client: ${e.message}", e)
                try {
                    socket.close()
                } catch (ex: IOException) {
                    // Ignore
                }
            }
        }.start()
    }

    /**
     * For example, "GET /DisplayTotal?amount=5 HTTP/1.1" is split on spaces to get
     * "/DisplayTotal?amount=5". The query is dropped and the slashes trimmed, and the path is
     * lowercased to "displaytotal", which gives DisplayTotal.
     */
    private fun parseEventType(requestLine: String): String? {
        Log.d(TAG, "🔍 Parsing request line: $requestLine")
        return try {
            val parts = requestLine.split(" ")
            // A line without a space has no path token.
            if (parts.size < 2) {
                Log.e(TAG, "❌ Invalid request format")
                return null
            }

            // trim removes every leading and trailing slash, so "/test/" still matches. A bare "/"
            // becomes an empty path and is treated as unknown.
            val path = parts[1].split("?")[0].trim('/').lowercase()
            Log.d(TAG, "📍 Extracted path: '$path'")

            val eventType = when (path) {
                "displaywelcomemessage" -> EVENT_WELCOME
                "singleitemwithimageinfo" -> EVENT_SINGLE_ITEM_WITH_IMAGE
                "imagetotaldisplay" -> EVENT_IMAGE_TOTAL
                "displayqrcode" -> EVENT_DISPLAY_QR
                "singleiteminfo" -> EVENT_SINGLE_ITEM
                "submitbill" -> EVENT_SUBMIT_BILL
                "displaytotal" -> EVENT_DISPLAY_TOTAL
                "displayqrcodesucessstatus" -> EVENT_SUCCESS
                "displayqrcodefailstatus" -> EVENT_FAILED
                "displayqrcodependingstatus" -> EVENT_PENDING
                "displayqrcodecancelstatus" -> EVENT_CANCEL
                "test" -> EVENT_TEST
                else -> {
                    Log.w(TAG, "❌ Unknown event type: '$path'")
                    null
                }
            }

            if (eventType != null) {
                Log.d(TAG, "✅ Matched: $eventType")
            } else {
                Log.w(TAG, "⚠️ No match found for: '$path'")
            }

            eventType
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error parsing event: ${e.message}", e)
            null
        }
    }

    /**
     * For example, "/x?name=A%20B&flag&n=1" gives {"name":"A B","n":"1"}. Pairs without "=" are
     * skipped, only values are URL-decoded, every value is stored as a string, and a repeated key
     * keeps its last value.
     */
    private fun parseUrlParameters(requestLine: String): String {
        return try {
            val parts = requestLine.split(" ")
            // Callers reach this only after parseEventType has seen at least two tokens, so
            // parts[1] exists.
            val urlPart = parts[1]

            if (urlPart.contains("?")) {
                val params = urlPart.substringAfter("?")
                val jsonObject = JSONObject()

                params.split("&").forEach { param ->
                    val keyValue = param.split("=", limit = 2)
                    if (keyValue.size == 2) {
                        val key = keyValue[0]
                        // The decoder turns "+" into a space. A malformed percent escape throws,
                        // and the whole result falls back to "{}".
                        val value = URLDecoder.decode(keyValue[1], "UTF-8")
                        jsonObject.put(key, value)
                    }
                }

                jsonObject.toString()
            } else {
                "{}"
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error parsing URL parameters: ${e.message}", e)
            "{}"
        }
    }

    /**
     * Header lines are read up to the blank separator, keeping the last Content-Length seen, and
     * then exactly that many chars are read. Without a Content-Length header the result is empty.
     */
    private fun readPostData(reader: BufferedReader): String {
        return try {
            var line: String?
            var contentLength = 0

            while (reader.readLine().also { line = it } != null) {
                if (line!!.isEmpty()) break
                if (line!!.lowercase().startsWith("content-length:")) {
                    // The value after the first colon is parsed. A non-numeric value throws, and
                    // the whole read returns an empty string.
                    contentLength = line!!.split(":")[1].trim().toInt()
                    Log.d(TAG, "Content-Length: $contentLength")
                }
            }

            if (contentLength > 0) {
                val body = StringBuilder()
                val buffer = CharArray(DEFAULT_BUFFER_SIZE)
                var totalRead = 0
                // A read may return fewer chars than requested, so the loop accumulates until
                // Content-Length is reached. If the stream ends first, the partial body is kept.
                while (totalRead < contentLength) {
                    val toRead = minOf(buffer.size, contentLength - totalRead)
                    val charsRead = reader.read(buffer, 0, toRead)
                    if (charsRead == -1) break
                    body.append(buffer, 0, charsRead)
                    totalRead += charsRead
                }
                // Under ISO-8859-1 each char is one original byte, so re-encoding restores the raw
                // bytes, which are then decoded as UTF-8. For example, bytes C3 A9, read as two
                // chars, become é.
                return String(body.toString().toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
            }

            ""
        } catch (e: Exception) {
            Log.e(TAG, "Error reading POST data: ${e.message}", e)
            ""
        }
    }

    private fun sendResponse(socket: Socket, message: String = "ok") {
        try {
            val response = buildString {
                append("HTTP/1.1 200 OK\r\n")
                append("Content-Type: application/json\r\n")
                // Both this count and the write below use Kotlin's default UTF-8 encoding, so the
                // header matches the bytes sent.
                append("Content-Length: ${message.toByteArray().size}\r\n")
                // These headers let browser pages on other origins read the reply. An OPTIONS
                // preflight lands in the GET branch and receives this same 200.
                append("Access-Control-Allow-Origin: *\r\n")
                append("Access-Control-Allow-Methods: GET, POST, OPTIONS\r\n")
                append("Access-Control-Allow-Headers: Content-Type\r\n")
                append("\r\n")
                append(message)
            }
            // The whole response is written in one call, and handleClient closes the socket right
            // after.
            socket.getOutputStream().write(response.toByteArray())
            Log.d(TAG, "📤 Response sent: $message")
        } catch (e: IOException) {
            Log.e(TAG, "Error sending response: ${e.message}", e)
        }
    }

    /**
     * This reads the volatile flag, so it reflects a stop set by the finally block on the server
     * thread.
     */
    fun getConnectionInfo(): String {
        return buildString {
            append("USB Connection via ADB Port Forwarding\n")
            append("Port: $USB_PORT\n")
            append("Status: ${if (isRunning) "Running" else "Stopped"}")
        }
    }
}
