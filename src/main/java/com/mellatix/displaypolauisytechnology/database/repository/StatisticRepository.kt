package com.mellatix.displaypolauisytechnology.database.repository

import android.content.Context
import com.mellatix.displaypolauisytechnology.database.AppDatabase
import com.mellatix.displaypolauisytechnology.database.dao.StatisticDao
import com.mellatix.displaypolauisytechnology.database.entity.StatisticEntity
import kotlinx.coroutines.flow.Flow

/**
 * Repository for all [StatisticEntity] database operations.
 * Wraps [StatisticDao] and provides a clean API for the rest of the app.
 *
 * Use [getInstance] to get the singleton instance.
 */
class StatisticRepository private constructor(context: Context) {

    /**
     * The context is used only to obtain the DAO and is not retained, so the singleton holds no
     * reference to it.
     */
    private val dao: StatisticDao = AppDatabase.getInstance(context).statisticDao()

    // =========================================================================
    // INSERT operations
    // =========================================================================

    suspend fun insert(statistic: StatisticEntity): Long = dao.insert(statistic)

    suspend fun insertAll(statistics: List<StatisticEntity>): List<Long> = dao.insertAll(statistics)

    // =========================================================================
    // UPDATE operations
    // =========================================================================

    suspend fun update(statistic: StatisticEntity): Int = dao.update(statistic)

    /**
     * Counter changes go through dedicated DAO calls that take only the id. Callers need not load
     * the row, change it and write it back through update.
     */
    suspend fun incrementInterruptCount(id: Int): Int = dao.incrementInterruptCount(id)

    suspend fun incrementCycleCount(id: Int): Int = dao.incrementCycleCount(id)

    /**
     * additionalSeconds is forwarded unchanged, and no sign or range check is made on it here.
     */
    suspend fun addRunningTime(id: Int, additionalSeconds: Long): Int =
        dao.addRunningTime(id, additionalSeconds)

    suspend fun addInterruptTime(id: Int, additionalSeconds: Long): Int =
        dao.addInterruptTime(id, additionalSeconds)

    // =========================================================================
    // DELETE operations
    // =========================================================================

    suspend fun delete(statistic: StatisticEntity): Int = dao.delete(statistic)

    suspend fun deleteById(id: Int): Int = dao.deleteById(id)

    suspend fun deleteBySchedulerId(schedulerId: String): Int = dao.deleteBySchedulerId(schedulerId)

    suspend fun deleteByCatalogId(catalogId: String): Int = dao.deleteByCatalogId(catalogId)

    suspend fun deleteAll(): Int = dao.deleteAll()

    // =========================================================================
    // Single-item lookups (suspend)
    // =========================================================================

    suspend fun getById(id: Int): StatisticEntity? = dao.getById(id)

    /** Find the currently running (unclosed) record for a scheduler. */
    suspend fun getUnclosedRowBySchedulerId(schedulerId: String): StatisticEntity? =
        dao.getUnclosedRowBySchedulerId(schedulerId)

    /**
     * Find the statistic row for the given [schedulerId] and [createDate].
     * Returns null when no such row exists.
     */
    suspend fun getRowBySchedulerIdAndDate(schedulerId: String, createDate: String): StatisticEntity? =
        dao.getRowBySchedulerIdAndDate(schedulerId, createDate)

    /**
     * Find the statistic row for a specific (scheduler + catalog + date) combination.
     */
    suspend fun getRowBySchedulerIdCatalogIdAndDate(
        schedulerId: String,
        catalogId: String,
        createDate: String
    ): StatisticEntity? =
        dao.getRowBySchedulerIdCatalogIdAndDate(schedulerId, catalogId, createDate)

    /**
     * Dates are plain strings throughout this class, and none is parsed or validated here.
     */
    suspend fun setEndDate(id: Int, endDate: String): Int = dao.setEndDate(id, endDate)

    /** Total running seconds accumulated for a given scheduler. */
    suspend fun getTotalRunningTimeBySchedulerId(schedulerId: String): Long =
        dao.getTotalRunningTimeBySchedulerId(schedulerId) ?: 0L

    /** Total running seconds accumulated for a given catalog. */
    suspend fun getTotalRunningTimeByCatalogId(catalogId: String): Long =
        dao.getTotalRunningTimeByCatalogId(catalogId) ?: 0L

    /** Total running seconds accumulated across all schedulers. */
    suspend fun getTotalRunningTimeAll(): Long = dao.getTotalRunningTimeAll() ?: 0L

    suspend fun getCount(): Int = dao.getCount()

    // =========================================================================
    // Reactive queries  (Flow-based, suitable for UI lifecycle scopes)
    // =========================================================================

    /** All statistic records. Flow-based. */
    fun getAll(): Flow<List<StatisticEntity>> = dao.getAll()

    fun getBySchedulerId(schedulerId: String): Flow<List<StatisticEntity>> =
        dao.getBySchedulerId(schedulerId)

    fun getByCatalogId(catalogId: String): Flow<List<StatisticEntity>> =
        dao.getByCatalogId(catalogId)

    /**
     * startDate and endDate reach the DAO unchanged. Nothing here checks that startDate comes
     * before endDate.
     */
    fun getByDateRange(startDate: String, endDate: String): Flow<List<StatisticEntity>> =
        dao.getByDateRange(startDate, endDate)

    fun getBySchedulerIdAndDateRange(
        schedulerId: String,
        startDate: String,
        endDate: String
    ): Flow<List<StatisticEntity>> =
        dao.getBySchedulerIdAndDateRange(schedulerId, startDate, endDate)

    /**
     * limit is forwarded without any bounds check.
     */
    fun getRecent(limit: Int): Flow<List<StatisticEntity>> = dao.getRecent(limit)

    // =========================================================================
    // Singleton
    // =========================================================================

    companion object {
        // Volatile ensures the unlocked read in getInstance sees an instance published by another
        // thread.
        @Volatile
        private var INSTANCE: StatisticRepository? = null

        fun getInstance(context: Context): StatisticRepository {
            return INSTANCE ?: synchronized(this) {
                // Rechecked inside the lock so that concurrent first calls create only one
                // repository. The application context is used, so the singleton never keeps an
                // Activity alive.
                INSTANCE ?: StatisticRepository(context.applicationContext).also { INSTANCE = it }
            }
        }
    }
}
