/*
 * Callbacks for websocket connection changes, errors, a loaded HTML document and audio playback
 * requests.
 */
package com.mellatix.displaypolauisytechnology.socket.websocket

interface WebSocketListener {
    fun onWebSocketConnected()
    fun onWebSocketDisconnected(reason: String)
    fun onWebSocketReconnecting(attempt: Int)
    fun onWebSocketError(error: String)
    fun onHtmlDocumentLoaded()
    fun onPlayAudioFile(fileName: String)

    /**
     * An empty default body lets implementers skip overriding it.
     */
    fun onAuisyCallback(msgJson: String) {}
}
