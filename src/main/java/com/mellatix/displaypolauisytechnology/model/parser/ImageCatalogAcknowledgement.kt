package com.mellatix.displaypolauisytechnology.model.parser

import com.google.gson.annotations.SerializedName

// Acknowledgement Messages
data class ImageCatalogAcknowledgement(
    @SerializedName("Action") val action: String = "catalog_ack",
    @SerializedName("OriginalAction") val originalAction: String = "",
    @SerializedName("ReqId") val reqId: String = "",
    @SerializedName("Status") val status: String = "",
    @SerializedName("Message") val message: String = "",
    @SerializedName("MerchantName") val merchantName: String = "",
    @SerializedName("PosName") val posName: String = "",
    @SerializedName("SerialNo") val serialNumber: String = ""
)
