package com.mellatix.displaypolauisytechnology.model.parser

// Acknowledgement Messages
data class ImageCatalogAcknowledgement(
    val Action: String = "catalog_ack",
    val OriginalAction: String = "",
    val ReqId: String = "",
    val Status: String = "",
    val Message: String = "",
    val MerchantName: String = "",
    val PosName: String = "",
    val SerialNo: String = ""
)
