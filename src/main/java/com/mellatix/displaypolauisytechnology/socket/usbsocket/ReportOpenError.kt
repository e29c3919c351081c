package com.mellatix.displaypolauisytechnology.socket.usbsocket

/** Report open error on main thread. */
internal fun SerialSocketServer.reportOpenError(e: Exception) {
    // A null exception message appears as the literal text "null".
    statusCallback.onServerError("Failed to open port: ${e.message}")
}
