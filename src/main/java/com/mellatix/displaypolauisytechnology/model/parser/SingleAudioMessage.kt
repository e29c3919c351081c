package com.mellatix.displaypolauisytechnology.model.parser

import com.google.gson.annotations.SerializedName

/**
 * Single Audio Message Model
 */
data class SingleAudioMessage(
    @SerializedName("Action") val action: String = "",                // The single audio command action
    @SerializedName("IsResponse") val isResponse: Boolean = false,        // Response flag
    @SerializedName("Msg") val msg: String = "",                   // Message content
    @SerializedName("Name") val name: String = "",                  // Command name
    @SerializedName("Id") val id: Int = 0,                        // Command ID
    @SerializedName("Audios") val audios: List<SingleAudioItem> = emptyList(), // Audio file information
    @SerializedName("ReqId") val reqId: String = ""                  // Request ID
)
