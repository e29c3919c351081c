package com.mellatix.displaypolauisytechnology.database.entity

/**
 * Start and end times are plain strings; nothing here checks their format or order.
 */
data class SchedulerEntity(
    val id: Int = 0,
    val schedulerId: String = "",
    val schedulerName: String = "",
    val catalogId: String = "",
    val catalogName: String = "",
    val catalogStructureName: String = "",
    val structureId: String = "",
    val startTime: String = "",
    val endTime: String = ""
)
