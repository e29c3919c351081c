package com.mellatix.displaypolauisytechnology.parser

import com.mellatix.displaypolauisytechnology.FileServer
import com.mellatix.displaypolauisytechnology.waitUntil
import com.mellatix.displaypolauisytechnology.database.repository.ContentRepository
import com.mellatix.displaypolauisytechnology.resetDatabase
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CatalogSchedulerParserTest {
    private val context = RuntimeEnvironment.getApplication()
    private val png = ByteArray(256) { it.toByte() }
    private var ack: JSONObject? = null

    @Before fun setUp() = resetDatabase()
    @After fun tearDown() = resetDatabase()

    private fun structure(catalogId: Int, name: String, vararg media: Triple<Int, Int, String>) =
        """{"StartTime":"09:00:00","EndTime":"12:00:00","StructureId":3,"CatalogId":$catalogId,"CatalogStructureName":"S","CatalogName":"$name",
           "ImageData":[${media.joinToString(",") { (id, pos, url) -> """{"Id":$id,"Name":"m$id","Position":$pos,"FileName":"f$id.png","FilePath":"$url"}""" }}]}"""

    private fun sync(vararg structures: String) {
        CatalogSchedulerParser.handle(context,
            """{"Action":"catalogscheduler","ReqId":"r7","ScheduleCatalogInfo":{"SchedulerId":7,"SchedulerName":"Day","CatalogInfo":[{"StructureData":[${structures.joinToString(",")}]}]}}""",
            "M", "P", "S") { ack = JSONObject(it) }
        waitUntil { ack != null }
    }

    @Test
    fun failedAndEscapingMediaAreCountedAndLeftWithoutLocalPath() {
        FileServer(mapOf("/a.png" to png)).use { server ->
            sync(structure(11, "Morning", Triple(101, 1, server.url("/a.png")), Triple(102, 2, server.url("/missing.png"))),
                structure(12, "../../esc", Triple(103, 1, server.url("/a.png"))))
        }
        assertFalse(File(context.filesDir.parentFile, "esc").exists())
        assertEquals("partial_success", ack!!.getString("Status"))
        assertEquals("Downloaded: 1, Failed: 2", ack!!.getString("Message"))
        val missing = runBlocking { ContentRepository.getInstance(context).getByImageId("11", "102") }
        assertEquals("", missing!!.filePathLocal)
        assertFalse(File(context.filesDir, "catalogscheduler/Morning/f102.png").exists())
    }
}
