/*
 * Turns the result of opening the port into state and callbacks: success sets both flags and fires
 * the started and connected notifications.
 */
package com.mellatix.displaypolauisytechnology.socket.usbsocket

import android.util.Log

/**
 * Called after openSerialPort completes.
 */
internal fun SerialSocketServer.onServerStartResult(success: Boolean, devicePath: String, baudRate: Int) {
    if (success) {
        isRunning = true
        isConnected = true
        statusCallback.onServerStarted(devicePath, baudRate)
        statusCallback.onSerialConnected()
        Log.d("SerialSocketServer", "✓ Serial Server started: $devicePath @ $baudRate")
    } else {
        // On failure only the error is reported, and isRunning and isConnected keep their earlier
        // values.
        statusCallback.onServerError("Failed to open serial port: $devicePath")
    }
}
