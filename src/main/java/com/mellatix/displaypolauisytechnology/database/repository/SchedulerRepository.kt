/*
 * A single process-wide SchedulerRepository hands each call, unchanged, to the SchedulerDao it
 * takes from the AppDatabase singleton. It adds no caching, validation or threading of its own.
 * Suspend methods do one-time reads and writes and return row ids or affected-row counts, while
 * Flow methods return the DAO's streams as they are. The constructor is private, so getInstance is
 * the only way to get the repository.
 */
package com.mellatix.displaypolauisytechnology.database.repository

import android.content.Context
import com.mellatix.displaypolauisytechnology.database.AppDatabase
import com.mellatix.displaypolauisytechnology.database.dao.SchedulerDao
import com.mellatix.displaypolauisytechnology.database.entity.SchedulerEntity
import kotlinx.coroutines.flow.Flow

/**
 * Repository for SchedulerEntity
 */
class SchedulerRepository private constructor(context: Context) {
    
    /**
     * The DAO is fetched once at construction, so every call on the singleton goes through this
     * same DAO object.
     */
    private val dao: SchedulerDao = AppDatabase.getInstance(context).schedulerDao()
    
    fun getAll(): Flow<List<SchedulerEntity>> = dao.getAll()
    
    // Insert operations
    suspend fun insert(scheduler: SchedulerEntity): Long = dao.insert(scheduler)
    
    suspend fun insertAll(schedulers: List<SchedulerEntity>): List<Long> = dao.insertAll(schedulers)
    
    // Update operations
    suspend fun update(scheduler: SchedulerEntity): Int = dao.update(scheduler)
    
    // Delete operations
    suspend fun delete(scheduler: SchedulerEntity): Int = dao.delete(scheduler)

    suspend fun deleteById(id: Int): Int = dao.deleteById(id)

    /**
     * This matches the String schedulerId, not the Int row key, and getBySchedulerIdOnce returns a
     * List, so one call may remove several rows.
     */
    suspend fun deleteBySchedulerId(schedulerId: String): Int = dao.deleteBySchedulerId(schedulerId)

    suspend fun deleteAll(): Int = dao.deleteAll()
    
    // Get single item
    suspend fun getById(id: Int): SchedulerEntity? = dao.getById(id)
    
    /**
     * Get schedulers by schedulerId (one-time fetch)
     */
    suspend fun getBySchedulerIdOnce(schedulerId: String): List<SchedulerEntity> =
        dao.getBySchedulerIdOnce(schedulerId)
    
    suspend fun getCount(): Int = dao.getCount()
    
    // Query operations (Flow-based for reactive updates)
    fun getBySchedulerId(schedulerId: String): Flow<List<SchedulerEntity>> =
        dao.getBySchedulerId(schedulerId)
    
    fun getByCatalogId(catalogId: String): Flow<List<SchedulerEntity>> =
        dao.getByCatalogId(catalogId)
    
    fun getActiveBetweenTimes(queryStart: String, queryEnd: String): Flow<List<SchedulerEntity>> =
        dao.getActiveBetweenTimes(queryStart, queryEnd)
    
    fun getActiveAtTime(time: String): Flow<List<SchedulerEntity>> =
        dao.getActiveAtTime(time)
    
    companion object {
        // Volatile makes the instance written inside the lock visible to other threads' unlocked
        // read below.
        @Volatile
        private var INSTANCE: SchedulerRepository? = null
        
        fun getInstance(context: Context): SchedulerRepository {
            return INSTANCE ?: synchronized(this) {
                // The second null check stops two threads that both saw null from building two
                // repositories, and applicationContext keeps the singleton from holding an
                // Activity.
                INSTANCE ?: SchedulerRepository(context.applicationContext).also { INSTANCE = it }
            }
        }
    }
}
