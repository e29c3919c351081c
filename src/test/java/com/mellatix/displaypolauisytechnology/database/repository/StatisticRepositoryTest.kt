/*
 * Exercises the statistics counters kept per scheduler slot, on a database reset around each test.
 * Every counter call is keyed by row id. A second row with the same catalog and day is left
 * untouched to show that updates reach only their own row. The same-day lookup needs scheduler id,
 * catalog id and day all to match.
 */
package com.mellatix.displaypolauisytechnology.database.repository

import com.mellatix.displaypolauisytechnology.database.entity.StatisticEntity
import com.mellatix.displaypolauisytechnology.resetDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StatisticRepositoryTest {
    /**
     * A getter rather than a stored field, so every use calls getInstance afresh.
     */
    private val repo get() = StatisticRepository.getInstance(RuntimeEnvironment.getApplication())

    @Before fun setUp() = resetDatabase()
    @After fun tearDown() = resetDatabase()

    @Test
    fun countersAddUpOnTheirOwnRowOnly() = runBlocking<Unit> {
        // insert returns the new row id as a Long; it is narrowed to Int, the id type the counter
        // methods take.
        val id = repo.insert(StatisticEntity(schedulerId = "7", catalogId = "11", createDate = "2026-01-05")).toInt()
        val other = repo.insert(StatisticEntity(schedulerId = "8", catalogId = "11", createDate = "2026-01-05")).toInt()
        // The running time adds up, 30 + 12 = 42. Two interrupt increments give 2, one cycle
        // increment gives 1, and the interrupt time is 5.
        repo.addRunningTime(id, 30)
        repo.addRunningTime(id, 12)
        repo.incrementCycleCount(id)
        repo.incrementInterruptCount(id)
        repo.incrementInterruptCount(id)
        repo.addInterruptTime(id, 5)
        repo.setEndDate(id, "2026-01-05 18:00:00")
        // An id with no row changes nothing, and the call returns 0.
        assertEquals(0, repo.incrementCycleCount(9999))
        val byId = repo.getAll().first().associateBy { it.id }
        val row = byId.getValue(id)
        assertEquals(listOf(42L, 1L, 2L, 5L), listOf(row.totalRunningTime, row.cycleCount, row.interruptCount, row.interruptTime))
        assertEquals("2026-01-05 18:00:00", row.endDate)
        // The other row must equal a fresh entity with only its id set, so every counter and its
        // end date keep their defaults.
        assertEquals(StatisticEntity(id = other, schedulerId = "8", catalogId = "11", createDate = "2026-01-05"), byId.getValue(other))
    }

    @Test
    fun sameDayRowIsFoundBySchedulerCatalogAndDay() = runBlocking<Unit> {
        val id = repo.insert(StatisticEntity(schedulerId = "7", catalogId = "11", createDate = "2026-01-05")).toInt()
        assertEquals(id, repo.getRowBySchedulerIdCatalogIdAndDate("7", "11", "2026-01-05")?.id)
        // Changing only the catalog id, or (next line) only the day, gives null.
        assertNull(repo.getRowBySchedulerIdCatalogIdAndDate("7", "12", "2026-01-05"))
        assertNull(repo.getRowBySchedulerIdCatalogIdAndDate("7", "11", "2026-01-06"))
    }
}
