package com.mellatix.displaypolauisytechnology.socket.usbsocket

/** Report security error on main thread. */
internal fun SerialSocketServer.reportSecurityError() {
    // Only this fixed text reaches the callback, without any exception detail.
    statusCallback.onServerError("Security error: No permission to access serial port")
}
