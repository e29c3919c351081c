/*
 * Describes one file by its download path, stored and original names and size, read through Gson
 * from capitalized JSON keys.
 */
package com.mellatix.displaypolauisytechnology.model.parser

import com.google.gson.annotations.SerializedName

data class HtmlDocZip(
    @SerializedName("DownloadPath") val downloadPath: String = "",
    @SerializedName("Name") val name: String = "",
    @SerializedName("SystemFileName") val systemFileName: String = "",
    @SerializedName("OrgFileName") val orgFileName: String = "",
    @SerializedName("FileSize") val fileSize: Long = 0L
)
