package com.mellatix.displaypolauisytechnology.model.parser

// Image Catalog Message
data class ImageCatalogMessage(
    val Action: String = "",
    val Name: String = "",
    val ReqId: String = "",
    val Id: String = "",
    val CatalogInfo: CatalogInfo? = null
)
