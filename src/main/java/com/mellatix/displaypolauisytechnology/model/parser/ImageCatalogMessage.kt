package com.mellatix.displaypolauisytechnology.model.parser

import com.google.gson.annotations.SerializedName

// Image Catalog Message
data class ImageCatalogMessage(
    @SerializedName("Action") val action: String = "",
    @SerializedName("Name") val name: String = "",
    @SerializedName("ReqId") val reqId: String = "",
    @SerializedName("Id") val id: String = "",
    @SerializedName("CatalogInfo") val catalogInfo: CatalogInfo? = null
)
