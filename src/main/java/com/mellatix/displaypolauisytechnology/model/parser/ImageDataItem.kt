/*
 * Gson maps one image entry with numeric Id and Position; absent keys fall back to 0 or empty
 * strings.
 */
package com.mellatix.displaypolauisytechnology.model.parser

import com.google.gson.annotations.SerializedName

data class ImageDataItem(
    @SerializedName("Id") val id: Int = 0,
    @SerializedName("Name") val name: String = "",
    @SerializedName("Position") val position: Int = 0,
    @SerializedName("FileName") val fileName: String = "",
    @SerializedName("FilePath") val filePath: String = ""
)
