/*
 * Describes one downloadable audio file as Gson reads it from PascalCase JSON keys.
 */
package com.mellatix.displaypolauisytechnology.model.parser

import com.google.gson.annotations.SerializedName

/**
 * Absent keys leave empty strings and a fileSize of 0L, so callers cannot tell a missing size from
 * a zero size.
 */
data class SingleAudioItem(
    @SerializedName("DownloadPath") val downloadPath: String = "",
    @SerializedName("Name") val name: String = "",
    @SerializedName("SystemFileName") val systemFileName: String = "",
    @SerializedName("OrgFileName") val orgFileName: String = "",
    @SerializedName("FileSize") val fileSize: Long = 0L
)
