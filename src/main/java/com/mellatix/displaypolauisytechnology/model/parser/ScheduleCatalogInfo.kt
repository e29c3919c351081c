package com.mellatix.displaypolauisytechnology.model.parser

/**
 * Every field has a default, so missing values become zero or empty.
 */
data class ScheduleCatalogInfo(
    val SchedulerId: Int = 0,
    val SchedulerName: String = "",
    val CatalogInfo: List<CatalogInfoItem> = emptyList()
)
