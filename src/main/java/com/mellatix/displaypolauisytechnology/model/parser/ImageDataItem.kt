package com.mellatix.displaypolauisytechnology.model.parser

/**
 * Id and Position default to 0, so zero also means unset.
 */
data class ImageDataItem(
    val Id: Int = 0,
    val Name: String = "",
    val Position: Int = 0,
    val FileName: String = "",
    val FilePath: String = ""
)
