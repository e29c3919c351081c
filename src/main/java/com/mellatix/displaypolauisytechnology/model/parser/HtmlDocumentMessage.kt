package com.mellatix.displaypolauisytechnology.model.parser

import com.google.gson.annotations.SerializedName

// HTML Document Message
data class HtmlDocumentMessage(
    @SerializedName("Action") val action: String = "",
    @SerializedName("Name") val name: String = "",
    @SerializedName("IsResponse") val isResponse: Boolean = false,
    @SerializedName("Msg") val msg: String = "",
    @SerializedName("HtmlDocs") val htmlDocs: List<HtmlDoc> = emptyList(),
    @SerializedName("ReqId") val reqId: String = "",
    @SerializedName("Id") val id: String = ""
)
