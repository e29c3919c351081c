package com.mellatix.displaypolauisytechnology.model.parser

/**
 * Single Audio Acknowledgement Model
 * Acknowledgement for a processed single audio message
 */
data class SingleAudioAcknowledgement(
    val Action: String = "audio_ack",
    val OriginalAction: String = "",        // Original action that was processed
    val ReqId: String = "",                 // Request ID from original message
    val Status: String = "",                // Processing status
    val Message: String = "",               // Status message
    val MerchantName: String = "",          // Merchant name
    val PosName: String = "",               // POS/Device name
    val SerialNo: String = "",              // Device serial number
    val Timestamp: Long = System.currentTimeMillis()
)
