/*
 * Room queries for the statistic table, whose rows hold counters for running time, interrupt time,
 * cycles and interrupts per scheduler, optionally per catalog, plus create and end dates. Counters
 * change through single UPDATE statements that add to the stored value, so no prior read is needed
 * and concurrent increments are not lost. Each returns the rows changed, which is 0 when the id is
 * absent, and inserts nothing. Day lookups apply SQLite date() to both sides, so create_date must
 * be in a form date() can parse, or the comparison yields NULL and nothing matches. They take one
 * row with LIMIT 1, so duplicate rows for the same day are not merged.
 */
package com.mellatix.displaypolauisytechnology.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.mellatix.displaypolauisytechnology.database.entity.StatisticEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface StatisticDao {

    // ── Insert ───────────────────────────────────────────────────────────────

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(statistic: StatisticEntity): Long

    /**
     * REPLACE deletes a row clashing on a unique key and inserts the given one, so existing
     * counters are overwritten, not summed. Row ids come back in input order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(statistics: List<StatisticEntity>): List<Long>

    // ── Update ───────────────────────────────────────────────────────────────

    @Update
    suspend fun update(statistic: StatisticEntity): Int

    /** Increment a specific row's running_time by [additionalSeconds]. */
    @Query("UPDATE statistic SET running_time = running_time + :additionalSeconds WHERE id = :id")
    suspend fun addRunningTime(id: Int, additionalSeconds: Long): Int

    /** Increment a specific row's interrupt_time by [additionalSeconds]. */
    @Query("UPDATE statistic SET interrupt_time = interrupt_time + :additionalSeconds WHERE id = :id")
    suspend fun addInterruptTime(id: Int, additionalSeconds: Long): Int

    /** Increment cycle_count by 1. */
    @Query("UPDATE statistic SET cycle_count = cycle_count + 1 WHERE id = :id")
    suspend fun incrementCycleCount(id: Int): Int

    /** Increment interrupt_count by 1. */
    @Query("UPDATE statistic SET interrupt_count = interrupt_count + 1 WHERE id = :id")
    suspend fun incrementInterruptCount(id: Int): Int

    /** Stamp END_DATE on a row. */
    @Query("UPDATE statistic SET end_date = :endDate WHERE id = :id")
    suspend fun setEndDate(id: Int, endDate: String): Int

    // ── Delete ───────────────────────────────────────────────────────────────

    @Delete
    suspend fun delete(statistic: StatisticEntity): Int

    @Query("DELETE FROM statistic WHERE id = :id")
    suspend fun deleteById(id: Int): Int

    /**
     * Removes every row, across all days, for that scheduler and returns how many were deleted.
     */
    @Query("DELETE FROM statistic WHERE scheduler_id = :schedulerId")
    suspend fun deleteBySchedulerId(schedulerId: String): Int

    @Query("DELETE FROM statistic WHERE catalog_id = :catalogId")
    suspend fun deleteByCatalogId(catalogId: String): Int

    @Query("DELETE FROM statistic")
    suspend fun deleteAll(): Int

    // ── Queries ──────────────────────────────────────────────────────────────

    @Query("SELECT * FROM statistic WHERE id = :id")
    suspend fun getById(id: Int): StatisticEntity?

    /** Find the single row for (schedulerId, createDate), or null if missing. */
    @Query("SELECT * FROM statistic WHERE scheduler_id = :schedulerId AND date(create_date) = date(:createDate) LIMIT 1")
    suspend fun getRowBySchedulerIdAndDate(schedulerId: String, createDate: String): StatisticEntity?

    /** Catalog-aware variant — matches (schedulerId, catalogId, date). */
    @Query("SELECT * FROM statistic WHERE scheduler_id = :schedulerId AND catalog_id = :catalogId AND date(create_date) = date(:createDate) LIMIT 1")
    suspend fun getRowBySchedulerIdCatalogIdAndDate(schedulerId: String, catalogId: String, createDate: String): StatisticEntity?

    /** Latest row for this schedulerId that still has no END_DATE stamped. */
    @Query("SELECT * FROM statistic WHERE scheduler_id = :schedulerId AND (end_date IS NULL OR end_date = '') ORDER BY create_date DESC LIMIT 1")
    suspend fun getUnclosedRowBySchedulerId(schedulerId: String): StatisticEntity?

    @Query("SELECT * FROM statistic ORDER BY create_date DESC")
    fun getAll(): Flow<List<StatisticEntity>>

    /**
     * create_date is ordered as text, so newest-first holds only for a sortable format such as ISO
     * date strings.
     */
    @Query("SELECT * FROM statistic WHERE scheduler_id = :schedulerId ORDER BY create_date DESC")
    fun getBySchedulerId(schedulerId: String): Flow<List<StatisticEntity>>

    @Query("SELECT * FROM statistic WHERE catalog_id = :catalogId ORDER BY create_date DESC")
    fun getByCatalogId(catalogId: String): Flow<List<StatisticEntity>>

    /**
     * Both bounds are inclusive but compared as raw text, unlike the date() lookups. If
     * create_date carries a time and endDate only a date, rows later on that end day sort after
     * endDate and are left out.
     */
    @Query("SELECT * FROM statistic WHERE create_date >= :startDate AND create_date <= :endDate ORDER BY create_date DESC")
    fun getByDateRange(startDate: String, endDate: String): Flow<List<StatisticEntity>>

    @Query("SELECT * FROM statistic WHERE scheduler_id = :schedulerId AND create_date >= :startDate AND create_date <= :endDate ORDER BY create_date DESC")
    fun getBySchedulerIdAndDateRange(schedulerId: String, startDate: String, endDate: String): Flow<List<StatisticEntity>>

    /**
     * SUM yields NULL when no row matches, hence the nullable result; null means no rows rather
     * than zero seconds. The same holds for the catalog and all-rows totals below.
     */
    @Query("SELECT SUM(running_time) FROM statistic WHERE scheduler_id = :schedulerId")
    suspend fun getTotalRunningTimeBySchedulerId(schedulerId: String): Long?

    @Query("SELECT SUM(running_time) FROM statistic WHERE catalog_id = :catalogId")
    suspend fun getTotalRunningTimeByCatalogId(catalogId: String): Long?

    @Query("SELECT SUM(running_time) FROM statistic")
    suspend fun getTotalRunningTimeAll(): Long?

    @Query("SELECT COUNT(*) FROM statistic")
    suspend fun getCount(): Int

    /**
     * SQLite treats a negative limit as no upper bound, so a negative value returns every row.
     */
    @Query("SELECT * FROM statistic ORDER BY create_date DESC LIMIT :limit")
    fun getRecent(limit: Int): Flow<List<StatisticEntity>>
}
