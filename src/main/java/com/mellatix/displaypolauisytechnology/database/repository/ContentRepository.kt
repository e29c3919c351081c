package com.mellatix.displaypolauisytechnology.database.repository

import android.content.Context
import com.mellatix.displaypolauisytechnology.database.AppDatabase
import com.mellatix.displaypolauisytechnology.database.dao.ContentDao
import com.mellatix.displaypolauisytechnology.database.entity.ContentEntity
import kotlinx.coroutines.flow.Flow

/**
 * The constructor is private, so all callers share the single instance handed out by getInstance.
 */
class ContentRepository private constructor(context: Context) {
    
    /**
     * The context is used only to reach the database here and is not kept as a field.
     */
    private val dao: ContentDao = AppDatabase.getInstance(context).contentDao()
    
    /**
     * Nothing is read at this point. The caller collects the Flow in its own scope, unlike the
     * suspend lookups below, which each return one result.
     */
    fun getAll(): Flow<List<ContentEntity>> = dao.getAll()
    
    // Insert operations
    suspend fun insert(content: ContentEntity): Long = dao.insert(content)
    
    suspend fun insertAll(contents: List<ContentEntity>): List<Long> = dao.insertAll(contents)
    
    // Update operations
    suspend fun update(content: ContentEntity): Int = dao.update(content)

    /**
     * Update the local path of a content item after it's been downloaded
     */
    suspend fun updateLocalPaths(id: Int, fileNameLocal: String, filePathLocal: String): Int {
        return dao.updateLocalPaths(id, fileNameLocal, filePathLocal)
    }

    /**
     * Clear local paths for all items in a catalog
     */
    suspend fun clearLocalPathsByCatalogId(catalogId: String): Int {
        return dao.clearLocalPathsByCatalogId(catalogId)
    }

    // Delete operations
    suspend fun delete(content: ContentEntity): Int = dao.delete(content)

    suspend fun deleteById(id: Int): Int = dao.deleteById(id)

    suspend fun deleteByCatalogId(catalogId: String): Int = dao.deleteByCatalogId(catalogId)

    // Delete all content
    suspend fun deleteAll(): Int = dao.deleteAll()

    // Get single item
    suspend fun getById(id: Int): ContentEntity? = dao.getById(id)

    /**
     * Get a specific content item by its imageId within a catalog
     */
    suspend fun getByImageId(catalogId: String, imageId: String): ContentEntity? {
        return dao.getByImageId(catalogId, imageId)
    }

    // Get by catalog
    fun getByCatalogId(catalogId: String): Flow<List<ContentEntity>> =
        dao.getByCatalogId(catalogId)
    
    fun getByPosition(catalogId: String, position: Int): Flow<List<ContentEntity>> =
        dao.getByPosition(catalogId, position)
    
    suspend fun getCountByCatalogId(catalogId: String): Int =
        dao.getCountByCatalogId(catalogId)
    
    /**
     * Get all content that needs to be downloaded for a specific catalog
     */
    fun getPendingDownloadsByCatalogId(catalogId: String): Flow<List<ContentEntity>> =
        dao.getPendingDownloadsByCatalogId(catalogId)
    
    companion object {
        // Volatile lets the unlocked read in getInstance see an instance that another thread has
        // just published.
        @Volatile
        private var INSTANCE: ContentRepository? = null
        
        fun getInstance(context: Context): ContentRepository {
            return INSTANCE ?: synchronized(this) {
                // Checked again under the lock so that two threads which both saw null do not
                // build two repositories. The application context is passed on, so no Activity is
                // held for the life of the process.
                INSTANCE ?: ContentRepository(context.applicationContext).also { INSTANCE = it }
            }
        }
    }
}
