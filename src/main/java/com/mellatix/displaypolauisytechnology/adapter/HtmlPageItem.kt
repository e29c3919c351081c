/*
 * Holds one HTML page's file name and byte size for HtmlPageAdapter rows.
 */
package com.mellatix.displaypolauisytechnology.adapter

data class HtmlPageItem(
    val fileName: String,
    val fileSizeBytes: Long
)
