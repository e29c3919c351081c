package com.mellatix.displaypolauisytechnology.model.parser

/**
 * A missing StructureData gives an empty list; unlike CatalogInfoItem, elements are StructureData.
 */
data class CatalogInfo(
    val StructureData: List<StructureData> = emptyList()
)
