package com.mellatix.displaypolauisytechnology.model.parser

/**
 * Every field has a default, so AudioPacks is empty, never null.
 */
data class AudioPackMessage(
    val Action: String = "",
    val IsResponse: Boolean = false,
    val Msg: String = "",
    val Name: String = "",
    val Id: Int = 0,
    val AudioPacks: List<AudioPackItem> = emptyList(),
    val ReqId: String = ""
)
