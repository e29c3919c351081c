/*
 * Pairs a catalog structure name with its image list, read by Gson from PascalCase JSON keys.
 */
package com.mellatix.displaypolauisytechnology.model.parser

import com.google.gson.annotations.SerializedName

data class StructureData(
    @SerializedName("CatalogStructureName") val catalogStructureName: String = "",
    @SerializedName("ImageData") val imageData: List<ImageData> = emptyList()
)
