/*
 * Defines the Room table "scheduler". Each row ties a scheduler ID and name to a catalog, that
 * catalog's structure name and ID, a start and end time stored as plain strings, and a position.
 */
package com.mellatix.displaypolauisytechnology.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The default id of 0 lets Room generate the key on insert. No unique index is declared, so
 * several rows may share one schedulerId.
 */
@Entity(tableName = "scheduler")
data class SchedulerEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    @ColumnInfo(name = "scheduler_id") val schedulerId: String = "",
    @ColumnInfo(name = "scheduler_name") val schedulerName: String = "",
    @ColumnInfo(name = "catalog_id") val catalogId: String = "",
    @ColumnInfo(name = "catalog_name") val catalogName: String = "",
    @ColumnInfo(name = "catalog_structure_name") val catalogStructureName: String = "",
    @ColumnInfo(name = "structure_id") val structureId: String = "",
    @ColumnInfo(name = "start_time") val startTime: String = "",
    @ColumnInfo(name = "end_time") val endTime: String = "",
    val position: Int = 0
)
