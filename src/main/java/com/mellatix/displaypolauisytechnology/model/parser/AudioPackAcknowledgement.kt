package com.mellatix.displaypolauisytechnology.model.parser

import com.google.gson.annotations.SerializedName

/**
 * SerializedName gives the keys that are sent. Timestamp is taken when the instance is created.
 */
data class AudioPackAcknowledgement(
    @SerializedName("Action") val action: String = "audiopack_ack",
    @SerializedName("OriginalAction") val originalAction: String = "",
    @SerializedName("ReqId") val reqId: String = "",
    @SerializedName("Status") val status: String = "",
    @SerializedName("Message") val message: String = "",
    @SerializedName("MerchantName") val merchantName: String = "",
    @SerializedName("PosName") val posName: String = "",
    @SerializedName("SerialNo") val posSerialNumber: String = "",
    @SerializedName("Timestamp") val timestamp: Long = System.currentTimeMillis()
)
