package com.mellatix.displaypolauisytechnology.socket.usbsocket

import android.util.Log

/** Deliver a complete message to the callback. */
internal fun SerialSocketServer.deliverMessage(text: String) {
    // Callback exceptions are logged and swallowed, so they never reach the caller.
    try {
        statusCallback.onMessageReceived(text)
    } catch (e: Exception) {
        Log.e("SerialSocketServer", "Error in callback: ${e.message}", e)
    }
}
