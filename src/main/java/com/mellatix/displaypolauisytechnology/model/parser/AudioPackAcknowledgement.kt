package com.mellatix.displaypolauisytechnology.model.parser

/**
 * Property names are the serialized keys. Timestamp is taken when the instance is created.
 */
data class AudioPackAcknowledgement(
    val Action: String = "audiopack_ack",
    val OriginalAction: String = "",
    val ReqId: String = "",
    val Status: String = "",
    val Message: String = "",
    val MerchantName: String = "",
    val PosName: String = "",
    val SerialNo: String = "",
    val Timestamp: Long = System.currentTimeMillis()
)
