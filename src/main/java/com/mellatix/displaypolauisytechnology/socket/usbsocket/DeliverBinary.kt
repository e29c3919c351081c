package com.mellatix.displaypolauisytechnology.socket.usbsocket

import android.util.Log

/**
 * Deliver binary data to the callback, sized to exactly 480 * 640 bytes.
 */
internal fun SerialSocketServer.deliverBinary(imageBytes: ByteArray) {
    try {
        // copyOf pads with zeros or truncates to 307,200 bytes; e.g. 1,000 input bytes gain
        // 306,200 trailing zeros.
        val exactSize = imageBytes.copyOf(SerialSocketServer.BINARY_IMAGE_SIZE)
        statusCallback.onBinaryDataReceived(exactSize)
    } catch (e: Exception) {
        Log.e("SerialSocketServer", "Error in binary callback: ${e.message}", e)
    }
}
