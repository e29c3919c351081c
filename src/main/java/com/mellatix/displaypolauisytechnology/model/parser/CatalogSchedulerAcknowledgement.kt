package com.mellatix.displaypolauisytechnology.model.parser

import com.google.gson.annotations.SerializedName

/**
 * With no arguments, this already carries the catalogscheduler_ack and catalogscheduler action
 * names.
 */
data class CatalogSchedulerAcknowledgement(
    @SerializedName("Action") val Type: String = "catalogscheduler_ack",
    @SerializedName("OriginalAction") val Action: String = "catalogscheduler",
    @SerializedName("ReqId") val ReqId: String = "",
    @SerializedName("Status") val Status: String = "",
    @SerializedName("Message") val Message: String = "",
    @SerializedName("MerchantName") val merchantName: String = "",
    @SerializedName("PosName") val PosName: String = "",
    @SerializedName("SerialNo") val SerialNumber: String = ""
)
