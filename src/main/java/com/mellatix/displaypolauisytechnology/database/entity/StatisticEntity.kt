package com.mellatix.displaypolauisytechnology.database.entity

/**
 * The extra fields default to null, while the other text fields default to empty strings.
 */
data class StatisticEntity(
    val id: Int = 0,
    val schedulerId: String = "",
    val schedulerName: String = "",
    val catalogId: String = "",
    val catalogName: String = "",
    val createDate: String = "",
    val startDate: String = "",
    val endDate: String = "",
    val totalRunningTime: Long = 0L,
    val interruptCount: Long = 0L,
    val interruptTime: Long = 0L,
    val cycleCount: Long = 0L,
    val extra1: String? = null,
    val extra2: String? = null,
    val extra3: String? = null,
    val extra4: String? = null
)
