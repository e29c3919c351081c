package com.mellatix.displaypolauisytechnology.model.parser

/**
 * HtmlDocZips defaults to an empty list; IsResponse defaults to false.
 */
data class HtmlDocZipMessage(
    val Action: String = "",
    val IsResponse: Boolean = false,
    val Msg: String = "",
    val Name: String = "",
    val Id: String = "",
    val HtmlDocZips: List<HtmlDocZip> = emptyList(),
    val ReqId: String = ""
)
