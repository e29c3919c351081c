/*
 * Describes an acknowledgement for a "catalogscheduler" action, with each property written under
 * the capitalized key named in its annotation.
 */
package com.mellatix.displaypolauisytechnology.model.parser

import com.google.gson.annotations.SerializedName

/**
 * "Action" and "OriginalAction" default to fixed strings, so a caller that passes only the request
 * id, status, message and device names still fills both; serialNumber goes out under the key
 * "SerialNo".
 */
data class CatalogSchedulerAcknowledgement(
    @SerializedName("Action") val action: String = "catalogscheduler_ack",
    @SerializedName("OriginalAction") val originalAction: String = "catalogscheduler",
    @SerializedName("ReqId") val reqId: String = "",
    @SerializedName("Status") val status: String = "",
    @SerializedName("Message") val message: String = "",
    @SerializedName("MerchantName") val merchantName: String = "",
    @SerializedName("PosName") val posName: String = "",
    @SerializedName("SerialNo") val serialNumber: String = ""
)
