/*
 * Handles each serial event. Open and close events keep the in-memory isUsbConnected flag and the
 * stored pref_usb_is_connected value in step. Received data is logged and then passed on as text,
 * and the other events are only logged.
 */
package com.mellatix.displaypolauisytechnology.activity

import com.mellatix.displaypolauisytechnology.prefrence.PrefManager
import com.mellatix.displaypolauisytechnology.trendit.SerialMessage
import com.mellatix.displaypolauisytechnology.utils.Apputils

/**
 * Routes USB serial messages to the appropriate handler
 * (connection state / log / handle received data).
 */
internal fun MainActivityAuisy.observeSerialMessage(msg: SerialMessage) {
    when (msg) {
        is SerialMessage.Opened -> {
            isUsbConnected = true
            PrefManager.saveBoolean(this, "pref_usb_is_connected", true)
            Apputils.logDebug("MainActivityAuisy", "USB Serial opened: ${msg.device}")
        }
        is SerialMessage.Closed -> {
            isUsbConnected = false
            PrefManager.saveBoolean(this, "pref_usb_is_connected", false)
            Apputils.logDebug("MainActivityAuisy", "USB Serial closed: ${msg.msg}")

        }
        is SerialMessage.DataReceived -> {
            // Each byte becomes two uppercase hex digits, and a negative byte is shown unsigned,
            // so the bytes 0x41 and -1 give "41 FF".
            val hex = msg.data.joinToString(" ") { "%02X".format(it) }
            val text = String(msg.data, Charsets.UTF_8)

            Apputils.logDebug("MainActivityAuisy", "USB Serial received - HEX: $hex")
            Apputils.logDebug("MainActivityAuisy", "USB Serial received - ASCII: $text")

            // The handler gets the UTF-8 decoded text, not the raw bytes. Malformed byte sequences
            // are turned into the replacement character during decoding.
            handleUsbSerialData(text)
        }
        is SerialMessage.DataSend -> {
            val hex = msg.data.joinToString(" ") { "%02X".format(it) }
            val text = String(msg.data, Charsets.UTF_8)
            Apputils.logDebug("MainActivityAuisy", "USB Serial sent - HEX: $hex")
            Apputils.logDebug("MainActivityAuisy", "USB Serial sent - ASCII: $text")
        }
        is SerialMessage.Info -> {
            Apputils.logDebug("MainActivityAuisy", "USB Serial info: ${msg.msg}")
        }
        is SerialMessage.Error -> {
            Apputils.logError("MainActivityAuisy", "USB Serial error: ${msg.msg}")
        }
    }
}
