package com.mellatix.displaypolauisytechnology.model.parser

/**
 * Same shape as CatalogInfo, but elements are StructureDataItem; defaults to empty.
 */
data class CatalogInfoItem(
    val StructureData: List<StructureDataItem> = emptyList()
)
