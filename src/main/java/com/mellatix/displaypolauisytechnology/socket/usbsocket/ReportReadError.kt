/*
 * Sends a read exception's message to the error callback. If the callback itself throws, that
 * error is logged, so it never leaves this function.
 */
package com.mellatix.displaypolauisytechnology.socket.usbsocket

import android.util.Log

/** Report read error to the callback. */
internal fun SerialSocketServer.reportReadError(e: Exception) {
    try {
        statusCallback.onServerError("Read error: ${e.message}")
    } catch (cbEx: Exception) {
        Log.e("SerialSocketServer", "Error in error callback: ${cbEx.message}")
    }
}
