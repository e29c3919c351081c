/*
 * Seeds the scheduler and content tables through the repository singletons, then reads them back
 * through their Flow queries, taking only the first emission of each. resetDatabase runs before
 * and after every test, so rows never carry over between tests.
 */
package com.mellatix.displaypolauisytechnology.database.repository

import com.mellatix.displaypolauisytechnology.database.entity.ContentEntity
import com.mellatix.displaypolauisytechnology.database.entity.SchedulerEntity
import com.mellatix.displaypolauisytechnology.resetDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The reads the catalog scheduler makes: every slot in order, then the matched slot's media. */
@RunWith(RobolectricTestRunner::class)
class SchedulerRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before fun setUp() = resetDatabase()
    @After fun tearDown() = resetDatabase()

    @Test
    fun slotsComeInCatalogThenStartOrderAndMediaOnlyOfTheirCatalog() = runBlocking<Unit> {
        // The slots are inserted out of order so the read proves the sort: catalog id first, then
        // start time. (12, 08:00), (11, 14:00) and (11, 09:00) must come back as 11 09:00, 11
        // 14:00, 12 08:00.
        SchedulerRepository.getInstance(context).insertAll(listOf(
            SchedulerEntity(catalogId = "12", startTime = "08:00:00"),
            SchedulerEntity(catalogId = "11", startTime = "14:00:00"),
            SchedulerEntity(catalogId = "11", startTime = "09:00:00")))
        // Image 101 sits in both catalogs, and catalog 11's positions are 2 then 1.
        // getByCatalogId("11") must therefore return 102 before 101 and leave out catalog 12's
        // row.
        ContentRepository.getInstance(context).insertAll(listOf(
            ContentEntity(catalogId = "11", imageId = "101", position = 2),
            ContentEntity(catalogId = "12", imageId = "101", position = 0),
            ContentEntity(catalogId = "11", imageId = "102", position = 1)))
        assertEquals(listOf("11 09:00:00", "11 14:00:00", "12 08:00:00"),
            SchedulerRepository.getInstance(context).getAll().first().map { "${it.catalogId} ${it.startTime}" })
        assertEquals(listOf("11 102", "11 101"),
            ContentRepository.getInstance(context).getByCatalogId("11").first().map { "${it.catalogId} ${it.imageId}" })
        // getByImageId takes the catalog id first, so the shared image 101 resolves to catalog
        // 12's row.
        assertEquals("12", ContentRepository.getInstance(context).getByImageId("12", "101")!!.catalogId)
    }
}
