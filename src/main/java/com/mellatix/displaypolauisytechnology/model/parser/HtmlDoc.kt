/*
 * Gson maps the JSON keys Path and Name onto these two string fields.
 */
package com.mellatix.displaypolauisytechnology.model.parser

import com.google.gson.annotations.SerializedName

data class HtmlDoc(
    @SerializedName("Path") val path: String = "",
    @SerializedName("Name") val name: String = ""
)
