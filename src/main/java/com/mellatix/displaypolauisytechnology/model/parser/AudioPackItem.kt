/*
 * Pairs an audio path with a position, under Gson keys Path and Position.
 */
package com.mellatix.displaypolauisytechnology.model.parser

import com.google.gson.annotations.SerializedName

data class AudioPackItem(
    @SerializedName("Path") val path: String = "",
    @SerializedName("Position") val position: Int = 0
)
