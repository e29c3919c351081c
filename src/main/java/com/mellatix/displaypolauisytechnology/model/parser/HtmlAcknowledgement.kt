/*
 * Carries an acknowledgement whose Action defaults to htmldoc_ack.
 */
package com.mellatix.displaypolauisytechnology.model.parser

/**
 * Timestamp defaults to epoch milliseconds taken when each instance is built.
 */
data class HtmlAcknowledgement(
    val Action: String = "htmldoc_ack",
    val OriginalAction: String = "",
    val ReqId: String = "",
    val Status: String = "",
    val Message: String = "",
    val MerchantName: String = "",
    val PosName: String = "",
    val SerialNo: String = "",
    val Timestamp: Long = System.currentTimeMillis()
)
