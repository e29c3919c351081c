/*
 * Opens a serial device file and gets the two streams the server reads and writes through. If the
 * file lacks read or write access, it first tries chmod through a root shell. It then checks the
 * input stream and starts one of two reading loops, chosen by a preference. It returns true only
 * once a loop has started and false on every failure. Exceptions are reported to the status
 * callback on the main dispatcher, so the function must run inside a coroutine.
 */
package com.mellatix.displaypolauisytechnology.socket.usbsocket

import android.util.Log
import android_serialport_api.SerialPort
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Open and configure the serial port.
 */
internal suspend fun SerialSocketServer.openSerialPort(devicePath: String, baudRate: Int): Boolean {
    return try {
        val deviceFile = File(devicePath)

        // A missing device returns false with no callback; only the two catch branches report to
        // the callback.
        if (!deviceFile.exists()) {
            Log.e("SerialSocketServer", "Serial port does not exist: $devicePath")
            return false
        }

        // Check permissions
        val canReadBefore = deviceFile.canRead()
        val canWriteBefore = deviceFile.canWrite()

        // The root shell is tried only when read or write access is missing, and any failure there
        // is only logged. The SerialPort constructor then decides whether the port really opens.
        if (!canReadBefore || !canWriteBefore) {
            try {
                val process = Runtime.getRuntime().exec("/system/bin/su")
                // Quote the path so the shell treats it as a single argument
                val quotedPath = "'" + devicePath.replace("'", "'\\''") + "'"
                // The trailing exit ends the su shell, so waitFor() can return after chmod runs; closing
                // the stream flushes the command to the shell.
                val cmd = "chmod 777 $quotedPath\nexit\n"
                process.outputStream.use { it.write(cmd.toByteArray()) }
                val exitCode = process.waitFor()

                // Access is checked again because the shell can exit with 0 even when chmod did
                // not grant read and write.
                if (exitCode != 0 || !deviceFile.canRead() || !deviceFile.canWrite()) {
                    Log.w("SerialSocketServer", "Permission setting failed, but continuing...")
                }
            } catch (e: Exception) {
                Log.w("SerialSocketServer", "Could not set permissions: ${e.message}")
            }
        }

        // Create SerialPort instance
        serialPort = SerialPort(deviceFile, baudRate, 0)
        inputStream = serialPort?.inputStream
        outputStream = serialPort?.outputStream

        if (inputStream == null || outputStream == null) {
            Log.e("SerialSocketServer", "Failed to get streams from SerialPort")
            return false
        }
        // Test the input stream
        try {
            // available() reads no data, so calling it tests whether the stream works before a
            // reading loop is started.
            val available = inputStream?.available()
            Log.d("SerialSocketServer", "Stream test: available() = $available")
        } catch (e: Exception) {
            Log.e("SerialSocketServer", "Stream test failed: ${e.message}", e)
            return false
        }

        // If the pref_usb2_use_dqr111 preference is true, the Dqr111 loop runs; otherwise the
        // standard loop runs.
        val useDqr111 = PrefManager.getBoolean(activity, "pref_usb2_use_dqr111")
        if (useDqr111) {
            startReadingLoopDqr111()
        } else {
            startReadingLoop()
        }

        Log.d("SerialSocketServer", "✅ Serial port opened: $devicePath @ $baudRate baud")
        true

    } catch (e: SecurityException) {
        Log.e("SerialSocketServer", "Security exception: ${e.message}", e)
        // The error report runs on Dispatchers.Main whatever dispatcher this coroutine is on.
        withContext(Dispatchers.Main) {
            reportSecurityError()
        }
        false
    } catch (e: Exception) {
        Log.e("SerialSocketServer", "Failed to open serial port: ${e.message}", e)
        withContext(Dispatchers.Main) {
            reportOpenError(e)
        }
        false
    }
}
