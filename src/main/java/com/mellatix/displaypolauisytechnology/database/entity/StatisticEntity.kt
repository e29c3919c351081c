/*
 * Defines the Room table "statistic". Each row pairs a scheduler and a catalog by ID and name and
 * stores creation, start and end dates as strings. It also holds running time, interrupt count,
 * interrupt time and cycle count as Long values, plus four nullable extra text columns.
 */
package com.mellatix.displaypolauisytechnology.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * totalRunningTime maps to the column running_time. Counters default to 0 and the extras to null,
 * so a row built from only IDs and names still inserts, with Room assigning the key.
 */
@Entity(tableName = "statistic")
data class StatisticEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    @ColumnInfo(name = "scheduler_id") val schedulerId: String = "",
    @ColumnInfo(name = "scheduler_name") val schedulerName: String = "",
    @ColumnInfo(name = "catalog_id") val catalogId: String = "",
    @ColumnInfo(name = "catalog_name") val catalogName: String = "",
    @ColumnInfo(name = "create_date") val createDate: String = "",
    @ColumnInfo(name = "start_date") val startDate: String = "",
    @ColumnInfo(name = "end_date") val endDate: String = "",
    @ColumnInfo(name = "running_time") val totalRunningTime: Long = 0L,
    @ColumnInfo(name = "interrupt_count") val interruptCount: Long = 0L,
    @ColumnInfo(name = "interrupt_time") val interruptTime: Long = 0L,
    @ColumnInfo(name = "cycle_count") val cycleCount: Long = 0L,
    val extra1: String? = null,
    val extra2: String? = null,
    val extra3: String? = null,
    val extra4: String? = null
)
