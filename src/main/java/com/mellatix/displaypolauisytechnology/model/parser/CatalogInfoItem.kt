/*
 * Reads the same "StructureData" key as CatalogInfo, but its elements are parsed as
 * StructureDataItem rather than StructureData.
 */
package com.mellatix.displaypolauisytechnology.model.parser

import com.google.gson.annotations.SerializedName

data class CatalogInfoItem(
    @SerializedName("StructureData") val structureData: List<StructureDataItem> = emptyList()
)
