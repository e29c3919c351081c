package com.mellatix.displaypolauisytechnology.model.parser

/**
 * FileSize defaults to 0L, so an absent size reads as zero bytes.
 */
data class SingleAudioItem(
    val DownloadPath: String = "",
    val Name: String = "",
    val SystemFileName: String = "",
    val OrgFileName: String = "",
    val FileSize: Long = 0L
)
