package com.mellatix.displaypolauisytechnology.model.parser

/**
 * Defaults permit no-argument construction, and ImageData starts as an empty list.
 */
data class StructureData(
    val CatalogStructureName: String = "",
    val ImageData: List<ImageData> = emptyList()
)
