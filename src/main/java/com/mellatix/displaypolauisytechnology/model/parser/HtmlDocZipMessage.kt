/*
 * Models a message that Gson reads from capitalized JSON keys, carrying an action, a response
 * flag, a request id and a list of HtmlDocZip file entries.
 */
package com.mellatix.displaypolauisytechnology.model.parser

import com.google.gson.annotations.SerializedName

data class HtmlDocZipMessage(
    @SerializedName("Action") val action: String = "",
    @SerializedName("IsResponse") val isResponse: Boolean = false,
    @SerializedName("Msg") val msg: String = "",
    @SerializedName("Name") val name: String = "",
    @SerializedName("Id") val id: String = "",
    @SerializedName("HtmlDocZips") val htmlDocZips: List<HtmlDocZip> = emptyList(),
    @SerializedName("ReqId") val reqId: String = ""
)
