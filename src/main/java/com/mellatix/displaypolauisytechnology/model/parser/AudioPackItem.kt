package com.mellatix.displaypolauisytechnology.model.parser

/**
 * Every parameter has a default, so a no-argument constructor exists; absent values stay "" and 0.
 */
data class AudioPackItem(
    val Path: String = "",
    val Position: Int = 0
)
