/*
 * Defines the Room table "content". Each row ties an item to a catalog ID and stores its name, its
 * position, and two file name and path pairs, one pair with a local suffix.
 */
package com.mellatix.displaypolauisytechnology.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room generate the key on insert. The field imageId is stored under the column
 * image_id_db.
 */
@Entity(tableName = "content")
data class ContentEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    @ColumnInfo(name = "catalog_id") val catalogId: String = "",
    @ColumnInfo(name = "image_id_db") val imageId: String = "",
    val name: String = "",
    val position: Int = 0,
    @ColumnInfo(name = "file_name") val fileName: String = "",
    @ColumnInfo(name = "file_path") val filePath: String = "",
    @ColumnInfo(name = "file_name_local") val fileNameLocal: String = "",
    @ColumnInfo(name = "file_path_local") val filePathLocal: String = ""
)
