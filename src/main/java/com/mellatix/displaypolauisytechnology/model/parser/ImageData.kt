/*
 * Gson maps JSON keys FileName, FilePath and Position here; Position stays null when absent.
 */
package com.mellatix.displaypolauisytechnology.model.parser

import com.google.gson.annotations.SerializedName

data class ImageData(
    @SerializedName("FileName") val fileName: String = "",
    @SerializedName("FilePath") val filePath: String = "",
    @SerializedName("Position") val position: Int? = null
)
