/*
 * Models a catalog-scheduler message parsed by Gson; its fields match AudioPackMessage except for
 * the payload.
 */
package com.mellatix.displaypolauisytechnology.model.parser

import com.google.gson.annotations.SerializedName

/**
 * scheduleCatalogInfo is the only nullable property, and it stays null when the JSON has no
 * "ScheduleCatalogInfo" key, so readers must check it first.
 */
data class CatalogSchedulerMessage(
    @SerializedName("Action") val action: String = "",
    @SerializedName("IsResponse") val isResponse: Boolean = false,
    @SerializedName("Msg") val msg: String = "",
    @SerializedName("Name") val name: String = "",
    @SerializedName("Id") val id: Int = 0,
    @SerializedName("ReqId") val reqId: String = "",
    @SerializedName("ScheduleCatalogInfo") val scheduleCatalogInfo: ScheduleCatalogInfo? = null
)
