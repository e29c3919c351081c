/*
 * Room queries for the content table, ordered by position within a catalog and then by id.
 * Flow-returning queries emit again whenever the table changes, while suspend ones read once. The
 * local file columns carry download state: a row whose file_path_local is null or empty counts as
 * pending, updateLocalPaths marks one row as stored, and clearLocalPathsByCatalogId puts a whole
 * catalog back to pending.
 */
package com.mellatix.displaypolauisytechnology.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.mellatix.displaypolauisytechnology.database.entity.ContentEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ContentDao {

    /**
     * REPLACE deletes a row that clashes on a unique key and inserts the new one, returning its
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(content: ContentEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(contents: List<ContentEntity>): List<Long>

    /**
     * Returns the number of rows changed, which is 0 when no row has the entity's primary key.
     */
    @Update
    suspend fun update(content: ContentEntity): Int

    @Delete
    suspend fun delete(content: ContentEntity): Int

    @Query("SELECT * FROM content WHERE id = :id")
    suspend fun getById(id: Int): ContentEntity?

    @Query("SELECT * FROM content WHERE catalog_id = :catalogId ORDER BY position ASC, id ASC")
    fun getByCatalogId(catalogId: String): Flow<List<ContentEntity>>

    /**
     * Position is not treated as unique here, so several rows may come back, ordered by id.
     */
    @Query("SELECT * FROM content WHERE catalog_id = :catalogId AND position = :position ORDER BY id ASC")
    fun getByPosition(catalogId: String, position: Int): Flow<List<ContentEntity>>

    @Query("SELECT * FROM content ORDER BY catalog_id ASC, position ASC")
    fun getAll(): Flow<List<ContentEntity>>

    @Query("DELETE FROM content WHERE catalog_id = :catalogId")
    suspend fun deleteByCatalogId(catalogId: String): Int

    @Query("DELETE FROM content WHERE id = :id")
    suspend fun deleteById(id: Int): Int

    @Query("DELETE FROM content")
    suspend fun deleteAll(): Int

    @Query("UPDATE content SET file_name_local = :fileNameLocal, file_path_local = :filePathLocal WHERE id = :id")
    suspend fun updateLocalPaths(id: Int, fileNameLocal: String, filePathLocal: String): Int

    @Query("UPDATE content SET file_name_local = '', file_path_local = '' WHERE catalog_id = :catalogId")
    suspend fun clearLocalPathsByCatalogId(catalogId: String): Int

    @Query("SELECT COUNT(*) FROM content WHERE catalog_id = :catalogId")
    suspend fun getCountByCatalogId(catalogId: String): Int

    @Query("SELECT * FROM content WHERE catalog_id = :catalogId AND (file_path_local IS NULL OR file_path_local = '') ORDER BY position ASC, id ASC")
    fun getPendingDownloadsByCatalogId(catalogId: String): Flow<List<ContentEntity>>

    /**
     * If several rows share the image id in a catalog, LIMIT 1 returns one of them with no defined
     * order.
     */
    @Query("SELECT * FROM content WHERE catalog_id = :catalogId AND image_id_db = :imageId LIMIT 1")
    suspend fun getByImageId(catalogId: String, imageId: String): ContentEntity?
}
