package com.mellatix.displaypolauisytechnology.model.parser

/**
 * Both fields default to empty strings, giving a no-argument constructor.
 */
data class HtmlDoc(
    val Path: String = "",
    val Name: String = ""
)
