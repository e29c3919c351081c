/*
 * Runs an Android serial-port link: startServer opens a device path on a background coroutine and
 * reports the result on the main thread, then one of two read loops pulls bytes from the shared
 * input stream until stopServer tears everything down. The DQR111 loop assembles fixed-size binary
 * frames of BINARY_IMAGE_SIZE bytes and hands each to onBinaryDataReceived. The other loop polls
 * available(), forwards every raw chunk as text, and splits the accumulated text into
 * brace-balanced objects or newline-terminated lines for onUsb2EventReceived. The port, its two
 * streams, the read job and the isRunning/isConnected flags are shared state: the loops end when
 * the stream reference turns null, and stopServer clears the flags before closing the port. Only
 * one read job lives at a time, because starting either loop cancels the previous one.
 */
package com.mellatix.displaypolauisytechnology.socket.usbsocket

import android.app.Activity
import android.util.Log
import android_serialport_api.SerialPort
import android_serialport_api.SerialPortFinder
import com.mellatix.displaypolauisytechnology.socket.usbsocket.openSerialPort as openSerialPortAndStartReading
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Within this class, activity serves only to post stopServer's callbacks to its UI thread;
 * statusCallback receives every status, error and data event.
 */
class SerialSocketServer(
    internal val activity: Activity,
    internal val statusCallback: SerialStatusCallback
) {
    
    companion object {
        private const val TAG = "SerialSocketServer"

        /** DQR111: single frame size in bytes */
        const val BINARY_IMAGE_SIZE = 307200
    }
    
    /**
     * Most calls reach these methods on the main thread, through withContext(Dispatchers.Main) or
     * runOnUiThread. The exception is the "already running" onServerError from startServer, which
     * arrives on whatever thread called it.
     */
    interface SerialStatusCallback {
        fun onServerStarted(devicePath: String, baudRate: Int)
        fun onServerStopped()
        fun onSerialConnected()
        fun onSerialDisconnected()
        fun onServerError(error: String)
        fun onMessageReceived(message: String)
        fun onUsb2EventReceived(data: String)
        fun onBinaryDataReceived(data: ByteArray)
    }

    
    // Serial port objects
    internal var serialPort: SerialPort? = null
    /**
     * The three port fields are assigned together by openSerialPort and nulled together by
     * closeSerialPort. Each read loop takes a local copy of inputStream every pass and ends once
     * it finds null.
     */
    internal var inputStream: InputStream? = null
    internal var outputStream: OutputStream? = null
    
    // Coroutine management
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Holds whichever read loop is active. Both start functions cancel it before launching a new
     * one, and stopServer cancels and drops it. Loops run in scope, whose SupervisorJob keeps one
     * failed child from cancelling the scope.
     */
    private var readJob: Job? = null
    
    // Server state
    internal var isRunning = false
    /**
     * Both flags are cleared by stopServer, and sendData writes only while both are true.
     */
    internal var isConnected = false
    
    // Configuration
    private var currentDevicePath = ""
    /**
     * These keep the last values passed to startServer, even after a stop, and feed the logs and
     * getConnectionInfo.
     */
    private var currentBaudRate = 9600
    
    fun startServer(devicePath: String = "/dev/ttyGS0", baudRate: Int = 9600) {
        // The guard only checks the flag. isRunning is not set anywhere in this method, and no
        // port is opened when the guard trips.
        if (isRunning) {
            statusCallback.onServerError("Serial Server is already running")
            return
        }
        
        // These are recorded before the open is attempted, so a failed start still shows this path
        // and baud rate in getConnectionInfo.
        currentDevicePath = devicePath
        currentBaudRate = baudRate
        
        scope.launch {
            // The extension opens the port and starts the reading loop that the DQR111 setting
            // chooses.
            val success = openSerialPortAndStartReading(devicePath, baudRate)
            
            // The open runs on IO; its outcome, success or failure, is then handled on the main
            // thread once the open has finished.
            withContext(Dispatchers.Main) {
                onServerStartResult(success, devicePath, baudRate)
            }
        }
    }


    fun stopServer() {
        Log.d(TAG, "Stopping Serial Server...")
        // The flags are cleared before the port is closed. A loop read that fails because the
        // stream is closed under it then finds isRunning false and treats the failure as a stop.
        isRunning = false
        isConnected = false
        
        // This can be called from inside the read job itself (end of stream or an I/O error).
        // cancel only marks the job, so the loop leaves at its next break or suspension point.
        readJob?.cancel()
        readJob = null
        
        closeSerialPort()
        
        // The callbacks are posted to the UI thread rather than called directly, because
        // stopServer may run on the IO read coroutine.
        activity.runOnUiThread {
            statusCallback.onServerStopped()
            statusCallback.onSerialDisconnected()
        }
        
        Log.d(TAG, "✓ Serial Server stopped")
    }
    
    fun isServerRunning(): Boolean = isRunning
    
    fun getConnectionInfo(): String {
        return "Serial Connection\n" +
                "Device: $currentDevicePath\n" +
                "Baud Rate: $currentBaudRate\n" +
                "Status: ${if (isRunning) "Running" else "Stopped"}\n" +
                "Connected: ${if (isConnected) "Yes" else "No"}"
    }
    
    fun getAvailableSerialPorts(): List<String> {
        return try {
            val finder = SerialPortFinder()
            // allDevicesPath yields the device paths. Any exception while scanning returns an
            // empty list instead of propagating.
            finder.allDevicesPath.toList()
        } catch (e: Exception) {
            Log.e(TAG, "Error finding serial ports: ${e.message}")
            emptyList()
        }
    }
    
    fun sendData(data: String): Boolean {
        // The string goes out as UTF-8 bytes and is flushed at once, with no terminator or framing
        // added.
        return if (isRunning && isConnected) {
            try {
                outputStream?.write(data.toByteArray(Charsets.UTF_8))
                outputStream?.flush()
                Log.d(TAG, "📤 Sent: $data")
                true
            } catch (e: Exception) {
                Log.e(TAG, "Send error: ${e.message}", e)
                false
            }
        } else {
            Log.e(TAG, "Cannot send: Serial not connected")
            false
        }
    }
    
    // Private methods
    private suspend fun openSerialPort(devicePath: String, baudRate: Int): Boolean {
        // The port is built with flags 0. If the constructor throws, none of the three fields is
        // assigned and false is returned.
        return withContext(Dispatchers.IO) {
            try {
                val port = SerialPort(File(devicePath), baudRate, 0)
                serialPort = port
                inputStream = port.inputStream
                outputStream = port.outputStream
                true
            } catch (e: Exception) {
                Log.e(TAG, "Error opening serial port: ${e.message}", e)
                false
            }
        }
    }

    /**
     * DQR111: read exactly [remaining] more bytes into [output], using [tempBuffer] as scratch.
     * Returns true if all bytes were read, false if the stream ended early.
     */
    private fun readExactly(
        stream: InputStream,
        output: ByteArrayOutputStream,
        remaining: Int,
        tempBuffer: ByteArray
    ): Boolean {
        var left = remaining
        while (left > 0) {
            // Capping each read at left keeps the stream from being read past the frame end, so
            // the next frame's bytes stay in the stream.
            val toRead = minOf(tempBuffer.size, left)
            val n = stream.read(tempBuffer, 0, toRead)
            if (n < 0) {
                Log.e(TAG, "📷 Stream ended while reading binary data, still need ${left} bytes")
                return false
            }
            output.write(tempBuffer, 0, n)
            left -= n
            // This logs roughly once per 30000 bytes. With an 8192-byte scratch buffer and full
            // reads from 299008 left, the values go 290816 then 282624 (no log), then 274432,
            // whose remainder of 4432 is under 8192 and logs.
            if (left > 0 && left % 30_000 < tempBuffer.size) {
                Log.d(TAG, "📷 Binary read progress: ${output.size()} / $BINARY_IMAGE_SIZE bytes")
            }
        }
        return true
    }
    

    /**
     * Frames are assembled back to back with no header or sync check. Whatever the first read
     * returns after a completed frame is taken as the start of the next one.
     */
    internal fun startReadingLoopDqr111() {
        readJob?.cancel()
        readJob = scope.launch {
            try {
                Log.d(TAG, "📖 DQR111 Read loop started on device: $currentDevicePath @ $currentBaudRate baud")
                Log.d(TAG, "   isActive: $isActive")
                Log.d(TAG, "   isRunning: $isRunning")
                Log.d(TAG, "   inputStream: ${inputStream != null}")

                // One buffer serves both as the first-read target and as readExactly's scratch,
                // which caps every chunk at 8192 bytes.
                val buffer = ByteArray(8192)

                while (isActive) {
                    try {
                        // Always read binary frame - DQR111 sends image binary data
                        val currentInputStream = inputStream ?: run {
                            Log.e(TAG, "❌ Input stream became null")
                            break
                        }

                        Log.d(TAG, "📷 DQR111: Waiting for binary frame ($BINARY_IMAGE_SIZE bytes)...")
                        val binaryBuffer = ByteArrayOutputStream(BINARY_IMAGE_SIZE)

                        // This is a blocking read with no timeout. Cancellation cannot interrupt
                        // it; only data, end of stream or the port being closed returns it.
                        val bytesRead = currentInputStream.read(buffer)
                        if (bytesRead < 0) {
                            Log.w(TAG, "⚠️ End of stream")
                            // stopServer cancels this very job, and the break then leaves the
                            // loop.
                            stopServer()
                            break
                        }
                        if (bytesRead == 0) continue

                        binaryBuffer.write(buffer, 0, bytesRead)
                        Log.d(TAG, "📷 DQR111: Initial read $bytesRead bytes (first byte: 0x${"%02X".format(buffer[0])})")

                        // bytesRead is at most 8192, so remaining is always positive. For example,
                        // a first read of 4096 leaves 303104 for readExactly.
                        val remaining = BINARY_IMAGE_SIZE - bytesRead
                        if (remaining > 0) {
                            Log.d(TAG, "📷 DQR111: Need $remaining more bytes...")
                            val success = readExactly(currentInputStream, binaryBuffer, remaining, buffer)
                            if (!success) {
                                Log.e(TAG, "📷 DQR111: Failed to read full frame, got ${binaryBuffer.size()} bytes")
                                // The partial frame is dropped and the loop starts a fresh first
                                // read, which at end of stream returns -1 and stops the server.
                                continue
                            }
                        }

                        // The copy holds exactly BINARY_IMAGE_SIZE bytes; binaryBuffer is
                        // discarded after it.
                        val imageBytes = binaryBuffer.toByteArray()
                        Log.d(TAG, "📷 DQR111: Binary frame complete: ${imageBytes.size} bytes")

                        // withContext suspends the loop until the callback returns, so no new
                        // frame is read while the main thread handles this one.
                        withContext(Dispatchers.Main) {
                            statusCallback.onBinaryDataReceived(imageBytes)
                        }
                    } catch (e: CancellationException) {
                        Log.d(TAG, "📖 DQR111 Read loop cancelled")
                        throw e
                    } catch (e: Exception) {
                        // Failures while isRunning is false (after stopServer) are only delayed
                        // on, not reported. This keeps a stop from showing up as a read error.
                        // A failed read (IOException) while running also stops the server.
                        if (isRunning) {
                            Log.e(TAG, "❌ DQR111 Read loop error: ${e.message}", e)
                            e.printStackTrace()
                            withContext(Dispatchers.Main) {
                                statusCallback.onServerError("Read error: ${e.message}")
                            }
                            if (e is IOException) stopServer()
                        }
                        // If stopServer has cancelled this job, delay throws CancellationException
                        // here, and the loop exits through the outer catch.
                        delay(100)
                    }
                }
            } catch (e: CancellationException) {
                Log.d(TAG, "📖 DQR111 Read loop cancelled (outer catch)")
            } catch (e: Exception) {
                Log.e(TAG, "❌ DQR111 Fatal read loop error: ${e.message}", e)
                e.printStackTrace()
            } finally {
                Log.d(TAG, "📖 DQR111 Read loop ended on $currentDevicePath")
            }
        }
    }

    /**
     * Cuts complete events out of builder and leaves unfinished text in it for the next call. Each
     * call takes one balanced {...} and recurses for the rest; failing that, it dispatches
     * newline-terminated lines, then enforces a size cap.
     */
    private suspend fun processMessageBufferDqr111(builder: StringBuilder) {
        val content = builder.toString()

        if (content.isEmpty()) {
            return
        }

        Log.d(TAG, "📦 Processing buffer: ${content.take(100)}${if (content.length > 100) "..." else ""}")

        // Check for complete JSON object
        if (content.contains("{")) {
            var braceCount = 0
            var startIndex = -1
            var endIndex = -1

            // startIndex is the first '{' seen at depth 0, and endIndex is the '}' that brings the
            // depth back to 0. For xx{"a":{"b":1}}\nrest the depth runs 1,2,1,0, so {"a":{"b":1}}
            // is taken; braces inside quoted strings are counted too.
            for (i in content.indices) {
                when (content[i]) {
                    '{' -> {
                        if (braceCount == 0) startIndex = i
                        braceCount++
                    }
                    '}' -> {
                        braceCount--
                        if (braceCount == 0 && startIndex >= 0) {
                            endIndex = i
                            break
                        }
                    }
                }
            }

            if (endIndex >= 0) {
                val jsonString = content.substring(startIndex, endIndex + 1)
                Log.d(TAG, "📦 Complete JSON: $jsonString")
                parseAndDispatchEvent(jsonString)
                // In the example above this also drops the leading xx. The recursive call then
                // finds no '{' in \nrest, skips the empty first line and keeps rest.
                builder.delete(0, endIndex + 1)
                Log.d(TAG, "📦 Buffer cleared, remaining: ${builder.length} chars")

                if (builder.isNotEmpty()) {
                    // Recursion goes one level deeper for each complete object already waiting in
                    // the buffer.
                    processMessageBufferDqr111(builder)
                }
                // Returning skips the newline split for this pass, because the recursive call
                // already applied it to what remained.
                return
            } else if (startIndex >= 0 && braceCount > 0) {
                // With an object still open, control falls through to the newline split, so text
                // up to the last newline is still dispatched line by line.
                Log.d(TAG, "📦 Incomplete JSON, waiting... (braceCount=$braceCount)")
            }
        }

        // Handle newline-delimited messages
        if (content.contains("\n")) {
            val lines = content.split("\n")
            Log.d(TAG, "📦 Found ${lines.size} lines")

            // The last part is the text after the final newline, which is empty when content ends
            // with one; it is kept rather than dispatched. trim also strips a trailing '\r'.
            for (i in 0 until lines.size - 1) {
                val line = lines[i].trim()
                if (line.isNotEmpty()) {
                    Log.d(TAG, "📦 Line: $line")
                    parseAndDispatchEvent(line)
                }
            }

            builder.clear()
            builder.append(lines.last())
            Log.d(TAG, "📦 Lines processed, buffer remaining: ${builder.length} chars")
        }

        // Prevent buffer overflow
        if (builder.length > 8192) {
            Log.w(TAG, "⚠️ Buffer overflow (${builder.length} chars)")
            val lastBrace = builder.lastIndexOf("{")
            // Only a positive index is kept, so a buffer whose last '{' is at 0, or that has none,
            // is dropped entirely. For example, 9000 chars with the last '{' at 8900 are trimmed
            // to 100.
            if (lastBrace > 0) {
                builder.delete(0, lastBrace)
                Log.d(TAG, "📦 Buffer trimmed to: ${builder.length} chars")
            } else {
                builder.clear()
                Log.d(TAG, "📦 Buffer cleared")
            }
        }
    }

    /**
     * No parsing happens here: the trimmed text goes as-is to onUsb2EventReceived on the main
     * thread, and blank input is dropped. Exceptions, including ones from the callback, are logged
     * and not rethrown, so the caller continues with its buffer.
     */
    private suspend fun parseAndDispatchEvent(message: String) {
        try {
            val trimmedMessage = message.trim()
            if (trimmedMessage.isEmpty()) return

            Log.d(TAG, "🎯 Parsing: ${trimmedMessage.take(100)}${if (trimmedMessage.length > 100) "..." else ""}")

            // Forward the raw event string to the callback
            withContext(Dispatchers.Main) {
                statusCallback.onUsb2EventReceived(trimmedMessage)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error parsing message: ${e.message}", e)
            e.printStackTrace()
        }
    }
    /**
     * A polling reader: available() decides whether to read, so read does not block, and the
     * delays are where cancellation takes effect. Each chunk goes first to onMessageReceived as
     * raw text, then into messageBuffer for event splitting.
     */
    internal fun startReadingLoop() {
        readJob?.cancel()
        readJob = scope.launch {
            var loopCount = 0
            try {
                Log.d(TAG, "📖 Read loop started")
                Log.d(TAG, "   isActive: $isActive")
                Log.d(TAG, "   isRunning: $isRunning")
                Log.d(TAG, "   inputStream: ${inputStream != null}")

                val buffer = ByteArray(1024)
                // Both buffers are local to this job, so text left unfinished when a loop is
                // restarted is discarded.
                val messageBuffer = StringBuilder()

                while (isActive) {
                    loopCount++
                    try {
                        val currentInputStream = inputStream
                        if (currentInputStream == null) {
                            Log.e(TAG, "❌ Input stream became null at iteration $loopCount")
                            break
                        }

                        // If available() fails, the server is stopped while it is still running.
                        // That cancels this job, so the following delay throws and the loop ends.
                        val available = try {
                            currentInputStream.available()
                        } catch (e: Exception) {
                            Log.e(TAG, "❌ Error checking available() at iteration $loopCount: ${e.message}", e)
                            if (isRunning) stopServer()
                            delay(100)
                            continue
                        }

                        if (available > 0) {
                            Log.d(TAG, "📊 $available bytes available to read (iteration: $loopCount)")
                            val bytesRead = try {
                                // The read never asks for more than available() reported. For
                                // example, 3000 available gives a 1024-byte read, and the rest
                                // comes on later passes.
                                currentInputStream.read(buffer, 0, minOf(buffer.size, available))
                            } catch (e: Exception) {
                                Log.e(TAG, "❌ Error reading data: ${e.message}", e)
                                if (isRunning) stopServer()
                                delay(100)
                                continue
                            }

                            if (bytesRead > 0) {
                                val data = buffer.copyOf(bytesRead)
                                val dataString = String(data, Charsets.UTF_8)
                                // %02X on a Byte always gives two hex digits, including for
                                // negative bytes (-1 shows as FF).
                                val hexString = data.joinToString(" ") { "%02X".format(it) }

                                Log.d(TAG, "📥 Received $bytesRead bytes at iteration $loopCount")
                                Log.d(TAG, "   HEX: $hexString")
                                Log.d(TAG, "   ASCII: $dataString")

                                // The raw chunk reaches the callback before it is buffered, so the
                                // same bytes can arrive again later as part of an event.
                                withContext(Dispatchers.Main) {
                                    statusCallback.onMessageReceived(dataString)
                                }

                                messageBuffer.append(dataString)
                                Log.d(TAG, "📦 Buffer size: ${messageBuffer.length} chars")
                                processMessageBuffer(messageBuffer)
                            } else if (bytesRead < 0) {
                                Log.w(TAG, "⚠️ End of stream (bytesRead=$bytesRead) at iteration $loopCount")
                                stopServer()
                                break
                            } else {
                                Log.d(TAG, "⚠️ Read returned 0 bytes at iteration $loopCount")
                            }
                            // A short pause follows each read and a longer one (50 ms) follows an
                            // idle poll.
                            delay(10)
                        } else {
                            delay(50)
                        }
                    } catch (e: CancellationException) {
                        Log.d(TAG, "📖 Read loop cancelled at iteration $loopCount")
                        throw e
                    } catch (e: Exception) {
                        // As in the DQR111 loop, errors after a stop are not reported. Unlike that
                        // loop, an error here does not stop the server.
                        if (isRunning) {
                            Log.e(TAG, "❌ Read loop error at iteration $loopCount: ${e.message}", e)
                            e.printStackTrace()
                            withContext(Dispatchers.Main) {
                                statusCallback.onServerError("Read error: ${e.message}")
                            }
                        }
                        delay(100)
                    }
                }
            } catch (e: CancellationException) {
                Log.d(TAG, "📖 Read loop cancelled (outer catch)")
            } catch (e: Exception) {
                Log.e(TAG, "❌ Fatal read loop error: ${e.message}", e)
                e.printStackTrace()
            } finally {
                Log.d(TAG, "📖 Read loop ended after $loopCount iterations")
                Log.d(TAG, "   Final isActive: $isActive")
                Log.d(TAG, "   Final isRunning: $isRunning")
            }
        }
    }

    /**
     * Called by startReadingLoop after every chunk. Its rules match processMessageBufferDqr111, so
     * a change to one should be mirrored in the other.
     */
    private suspend fun processMessageBuffer(builder: StringBuilder) {
        val content = builder.toString()

        if (content.isEmpty()) {
            return
        }

        Log.d(TAG, "📦 Processing buffer: ${content.take(100)}${if (content.length > 100) "..." else ""}")

        // Try to find complete JSON objects
        if (content.contains("{")) {
            var braceCount = 0
            var startIndex = -1
            var endIndex = -1

            // Same brace scan as processMessageBufferDqr111. The first balanced {...} is dispatched
            // and anything before its '{' is discarded with it.
            for (i in content.indices) {
                when (content[i]) {
                    '{' -> {
                        if (braceCount == 0) startIndex = i
                        braceCount++
                    }
                    '}' -> {
                        braceCount--
                        if (braceCount == 0 && startIndex >= 0) {
                            endIndex = i
                            break
                        }
                    }
                }
            }

            if (endIndex >= 0) {
                // Complete JSON found
                val jsonString = content.substring(startIndex, endIndex + 1)
                Log.d(TAG, "📦 Complete JSON: $jsonString")

                parseAndDispatchEvent(jsonString)

                // Remove processed JSON from buffer
                builder.delete(0, endIndex + 1)
                Log.d(TAG, "📦 Buffer cleared, remaining: ${builder.length} chars")

                // Check if there's more JSON in remaining buffer
                if (builder.isNotEmpty()) {
                    processMessageBuffer(builder)
                }

                return
            } else if (startIndex >= 0 && braceCount > 0) {
                Log.d(TAG, "📦 Incomplete JSON, waiting... (braceCount=$braceCount)")
            }
        }

        // Handle newline-delimited messages
        if (content.contains("\n")) {
            // Splitting "a\nb\n" gives a, b and an empty last part, so both lines are dispatched
            // and the buffer ends up empty.
            val lines = content.split("\n")
            Log.d(TAG, "📦 Found ${lines.size} lines")

            // Process all complete lines
            for (i in 0 until lines.size - 1) {
                val line = lines[i].trim()
                if (line.isNotEmpty()) {
                    Log.d(TAG, "📦 Line: $line")
                    parseAndDispatchEvent(line)
                }
            }

            // Keep incomplete line in buffer
            builder.clear()
            builder.append(lines.last())
            Log.d(TAG, "📦 Lines processed, buffer remaining: ${builder.length} chars")
        }

        // Prevent buffer overflow
        if (builder.length > 8192) {
            Log.w(TAG, "⚠️ Buffer overflow (${builder.length} chars)")

            // Try to keep the last JSON start in the buffer
            val lastBrace = builder.lastIndexOf("{")
            if (lastBrace > 0) {
                builder.delete(0, lastBrace)
                Log.d(TAG, "📦 Buffer trimmed to: ${builder.length} chars")
            } else {
                builder.clear()
                Log.d(TAG, "📦 Buffer cleared")
            }
        }
    }

    private fun closeSerialPort() {
        // All three fields are nulled even when a close throws, which makes both read loops stop
        // at their null check.
        try {
            inputStream?.close()
            outputStream?.close()
            serialPort?.close()
        } catch (e: Exception) {
            Log.w(TAG, "Error closing serial port: ${e.message}")
        }
        
        inputStream = null
        outputStream = null
        serialPort = null
    }
    
    /**
     * The JVM calls a protected finalize() declared on a Kotlin class before garbage collection.
     * stopServer runs first; scope.cancel then ends the SupervisorJob, after which this scope can
     * no longer launch coroutines.
     */
    protected fun finalize() {
        stopServer()
        scope.cancel()
    }
}
