package com.mellatix.displaypolauisytechnology.model.parser

/**
 * Position defaults to null, so a missing position stays distinct from zero.
 */
data class ImageData(
    val FileName: String = "",
    val FilePath: String = "",
    val Position: Int? = null
)
