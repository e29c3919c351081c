package com.mellatix.displaypolauisytechnology.model.parser

/**
 * Every property has a default, so the class can be built with no arguments and absent values read
 * as empty or zero.
 */
data class StructureDataItem(
    val StartTime: String = "",
    val EndTime: String = "",
    val StructureId: Int = 0,
    val CatalogId: Int = 0,
    val CatalogStructureName: String = "",
    val CatalogName: String = "",
    val Position: Int = 0,
    val ImageData: List<ImageDataItem> = emptyList()
)
