/*
 * Maps an audio-pack message from JSON through Gson, binding capitalized keys such as "AudioPacks"
 * and "ReqId" to Kotlin properties.
 */
package com.mellatix.displaypolauisytechnology.model.parser

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor for Gson to use, and a
 * key missing from the JSON keeps its default; for example, no "AudioPacks" key gives an empty
 * list.
 */
data class AudioPackMessage(
    @SerializedName("Action") val action: String = "",
    @SerializedName("IsResponse") val isResponse: Boolean = false,
    @SerializedName("Msg") val msg: String = "",
    @SerializedName("Name") val name: String = "",
    @SerializedName("Id") val id: Int = 0,
    @SerializedName("AudioPacks") val audioPacks: List<AudioPackItem> = emptyList(),
    @SerializedName("ReqId") val reqId: String = ""
)
