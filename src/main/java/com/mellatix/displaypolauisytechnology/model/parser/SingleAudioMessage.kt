package com.mellatix.displaypolauisytechnology.model.parser

/**
 * Single Audio Message Model
 */
data class SingleAudioMessage(
    val Action: String = "",                // The single audio command action
    val IsResponse: Boolean = false,        // Response flag
    val Msg: String = "",                   // Message content
    val Name: String = "",                  // Command name
    val Id: Int = 0,                        // Command ID
    val Audios: List<SingleAudioItem> = emptyList(), // Audio file information
    val ReqId: String = ""                  // Request ID
)
