package com.mellatix.displaypolauisytechnology.trendit

/**
 * Sealed class for all serial port-related messages. Used to emit events from
 * SerialController.
 */
sealed class SerialMessage {
  data class Opened(val device: String) : SerialMessage()
  data class Closed(val msg: String) : SerialMessage()

  /**
   * ByteArray fields make equals compare by array identity, not contents, so equal bytes differ.
   */
  data class DataReceived(val data: ByteArray) : SerialMessage()
  data class DataSend(val data: ByteArray) : SerialMessage()
  data class Info(val msg: String) : SerialMessage()
  data class Error(val msg: String) : SerialMessage()
}
