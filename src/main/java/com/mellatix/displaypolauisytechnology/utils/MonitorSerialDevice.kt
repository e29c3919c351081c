/*
 * Polls a serial device node for a fixed duration, reading whatever bytes are waiting every 100 ms
 * and logging each chunk as hex and UTF-8 text, then the total. Cancellation propagates; other
 * errors are logged and stop monitoring.
 */
package com.mellatix.displaypolauisytechnology.utils

import java.io.FileInputStream
import java.io.RandomAccessFile

/**
 * Continuously monitor serial device for incoming data
 */
suspend fun monitorSerialDevice(durationMs: Long, devicePath: String) {
    android.util.Log.d("SerialDiagnostics", "Starting serial monitor for ${durationMs}ms...")

    var raf: RandomAccessFile? = null
    try {
        // Read-write mode needs write access to the node; failure is logged below.
        raf = RandomAccessFile(devicePath, "rw")
        val inputStream = FileInputStream(raf.fd)
        val buffer = ByteArray(1024)

        val startTime = System.currentTimeMillis()
        var totalBytesReceived = 0

        while (System.currentTimeMillis() - startTime < durationMs) {
            val available = inputStream.available()
            if (available > 0) {
                // Capped by buffer size: 3000 waiting bytes are read as 1024 now, rest later.
                val bytesRead = inputStream.read(buffer, 0, minOf(available, buffer.size))
                totalBytesReceived += bytesRead

                val data = buffer.copyOf(bytesRead)
                val hexStr = data.joinToString(" ") { "%02X".format(it) }
                val asciiStr = String(data, Charsets.UTF_8)

                android.util.Log.d("SerialDiagnostics", "\uD83D\uDCE5 Monitor: Received $bytesRead bytes")
                android.util.Log.d("SerialDiagnostics", "   HEX: $hexStr")
                android.util.Log.d("SerialDiagnostics", "   ASCII: $asciiStr")
            }
            // Suspension point where cancellation can stop the loop.
            kotlinx.coroutines.delay(100)
        }

        android.util.Log.d("SerialDiagnostics", "Monitor finished. Total bytes read: $totalBytesReceived")
    } catch (e: kotlinx.coroutines.CancellationException) {
        // Rethrown so the generic handler below doesn't swallow cancellation.
        throw e
    } catch (e: Exception) {
        android.util.Log.e("SerialDiagnostics", "Monitor error: ${e.message}", e)
    } finally {
        // Closing the file also closes the stream over its descriptor.
        raf?.close()
    }
}
