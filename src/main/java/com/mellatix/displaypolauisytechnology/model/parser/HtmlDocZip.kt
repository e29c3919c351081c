package com.mellatix.displaypolauisytechnology.model.parser

/**
 * FileSize is a Long defaulting to zero; string fields default empty.
 */
data class HtmlDocZip(
    val DownloadPath: String = "",
    val Name: String = "",
    val SystemFileName: String = "",
    val OrgFileName: String = "",
    val FileSize: Long = 0L
)
