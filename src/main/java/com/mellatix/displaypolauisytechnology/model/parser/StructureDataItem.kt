/*
 * Holds one structure entry parsed from JSON with Gson, mapping capitalized keys to Kotlin
 * properties and nesting its image entries as ImageDataItem objects.
 */
package com.mellatix.displaypolauisytechnology.model.parser

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and keys absent
 * from the JSON keep these defaults.
 */
data class StructureDataItem(
    @SerializedName("StartTime") val startTime: String = "",
    @SerializedName("EndTime") val endTime: String = "",
    @SerializedName("StructureId") val structureId: Int = 0,
    @SerializedName("CatalogId") val catalogId: Int = 0,
    @SerializedName("CatalogStructureName") val catalogStructureName: String = "",
    @SerializedName("CatalogName") val catalogName: String = "",
    @SerializedName("Position") val position: Int = 0,
    @SerializedName("ImageData") val imageData: List<ImageDataItem> = emptyList()
)
