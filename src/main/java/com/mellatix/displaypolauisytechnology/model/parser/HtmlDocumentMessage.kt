package com.mellatix.displaypolauisytechnology.model.parser

// ===== MESSAGE MODELS =====
// HTML Document Message
data class HtmlDocumentMessage(
    val Action: String = "",
    val Name: String = "",
    val IsResponse: Boolean = false,
    val Msg: String = "",
    val HtmlDocs: List<HtmlDoc> = emptyList(),
    val ReqId: String = "",
    val Id: String = ""
)
