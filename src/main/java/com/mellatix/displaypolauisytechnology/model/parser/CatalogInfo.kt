/*
 * Wraps a JSON "StructureData" array as a list, which stays empty when the key is absent.
 */
package com.mellatix.displaypolauisytechnology.model.parser

import com.google.gson.annotations.SerializedName

data class CatalogInfo(
    @SerializedName("StructureData") val structureData: List<StructureData> = emptyList()
)
