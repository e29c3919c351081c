/*
 * Room queries for the scheduler table. Several rows can share a scheduler_id, so the scheduler-id
 * queries and delete act on the whole group, while id picks out one row. Times are compared as
 * text in SQL, so ordering and window checks follow clock order only when all values share one
 * zero-padded format.
 */
package com.mellatix.displaypolauisytechnology.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.mellatix.displaypolauisytechnology.database.entity.SchedulerEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SchedulerDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(scheduler: SchedulerEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(schedulers: List<SchedulerEntity>): List<Long>

    @Update
    suspend fun update(scheduler: SchedulerEntity): Int

    @Delete
    suspend fun delete(scheduler: SchedulerEntity): Int

    @Query("SELECT * FROM scheduler WHERE id = :id")
    suspend fun getById(id: Int): SchedulerEntity?

    @Query("SELECT * FROM scheduler WHERE catalog_id = :catalogId ORDER BY start_time ASC")
    fun getByCatalogId(catalogId: String): Flow<List<SchedulerEntity>>

    @Query("SELECT * FROM scheduler ORDER BY catalog_id ASC, position ASC, start_time ASC")
    fun getAll(): Flow<List<SchedulerEntity>>

    @Query("SELECT * FROM scheduler WHERE scheduler_id = :schedulerId ORDER BY catalog_id ASC, position ASC")
    fun getBySchedulerId(schedulerId: String): Flow<List<SchedulerEntity>>

    /** One-shot fetch — all rows sharing a scheduler_id. */
    @Query("SELECT * FROM scheduler WHERE scheduler_id = :schedulerId")
    suspend fun getBySchedulerIdOnce(schedulerId: String): List<SchedulerEntity>

    /**
     * Half-open window: a row ending exactly at time is left out. Full strings are compared, so
     * time 09:00 does not match a start of 09:00:00, because the longer string sorts after it,
     * whereas the adapter's five-character check would count that row active.
     */
    @Query("SELECT * FROM scheduler WHERE start_time <= :time AND end_time > :time ORDER BY catalog_id ASC")
    fun getActiveAtTime(time: String): Flow<List<SchedulerEntity>>

    @Query("DELETE FROM scheduler WHERE id = :id")
    suspend fun deleteById(id: Int): Int

    @Query("DELETE FROM scheduler WHERE scheduler_id = :schedulerId")
    suspend fun deleteBySchedulerId(schedulerId: String): Int

    @Query("DELETE FROM scheduler")
    suspend fun deleteAll(): Int

    @Query("SELECT COUNT(*) FROM scheduler")
    suspend fun getCount(): Int

    // ── Overlap detection ────────────────────────────────────────────────
    /** Windows that overlap [queryStart, queryEnd). */
    @Query("""
        SELECT * FROM scheduler
        WHERE start_time < :queryEnd
          AND end_time   > :queryStart
    """)
    /**
     * For example, a row from 08:00 to 10:00 does not overlap a query from 10:00 to 12:00, since
     * 10:00 > 10:00 fails, but it does overlap a query from 09:00 to 11:00.
     */
    fun getActiveBetweenTimes(
        queryStart: String,
        queryEnd:   String
    ): Flow<List<SchedulerEntity>>
}
