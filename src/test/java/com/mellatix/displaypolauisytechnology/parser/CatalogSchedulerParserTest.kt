/*
 * Feeds catalog-scheduler messages to CatalogSchedulerParser and checks the downloaded files, the
 * content rows and the acks. structure builds one structure's JSON with its media. send wraps
 * structures into a whole message and appends every ack to acks, whose last entry is ack. sync
 * sends and waits for an ack. The second test holds the first message mid-download on a blocking
 * HTTP server, to show that a second message waits for the first to finish.
 */
package com.mellatix.displaypolauisytechnology.parser

import com.mellatix.displaypolauisytechnology.FileServer
import com.mellatix.displaypolauisytechnology.waitUntil
import com.mellatix.displaypolauisytechnology.database.repository.ContentRepository
import com.mellatix.displaypolauisytechnology.resetDatabase
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CatalogSchedulerParserTest {
    private val context = RuntimeEnvironment.getApplication()
    private val png = ByteArray(256) { it.toByte() }
    /**
     * Acks arrive from the parser's worker; tests poll acks.size or read the last entry.
     */
    private val acks = mutableListOf<JSONObject>()
    private val ack get() = acks.lastOrNull()

    @Before fun setUp() = resetDatabase()
    @After fun tearDown() = resetDatabase()

    /**
     * Each Triple is (Id, Position, URL). The media's file name becomes f<Id>.png and its name
     * m<Id>, and the time window is fixed at 09:00 to 12:00.
     */
    private fun structure(catalogId: Int, name: String, vararg media: Triple<Int, Int, String>) =
        """{"StartTime":"09:00:00","EndTime":"12:00:00","StructureId":3,"CatalogId":$catalogId,"CatalogStructureName":"S","CatalogName":"$name",
           "ImageData":[${media.joinToString(",") { (id, pos, url) -> """{"Id":$id,"Name":"m$id","Position":$pos,"FileName":"f$id.png","FilePath":"$url"}""" }}]}"""

    private fun send(vararg structures: String) = CatalogSchedulerParser.handle(context,
        """{"Action":"catalogscheduler","ReqId":"r7","ScheduleCatalogInfo":{"SchedulerId":7,"SchedulerName":"Day","CatalogInfo":[{"StructureData":[${structures.joinToString(",")}]}]}}""",
        "M", "P", "S") { acks.add(JSONObject(it)) }

    private fun sync(vararg structures: String) {
        send(*structures)
        // Waits only for some ack to exist, so a test using sync must begin with acks empty.
        waitUntil { ack != null }
    }

    @Test
    fun failedAndEscapingMediaAreCountedAndLeftWithoutLocalPath() {
        // Three media: 101 downloads, 102 points at a path the server lacks, and 103 belongs to a
        // catalog named "../../esc" that would resolve outside filesDir. That gives 1 downloaded
        // and 2 failed, so the status is partial_success.
        FileServer(mapOf("/a.png" to png)).use { server ->
            sync(structure(11, "Morning", Triple(101, 1, server.url("/a.png")), Triple(102, 2, server.url("/missing.png"))),
                structure(12, "../../esc", Triple(103, 1, server.url("/a.png"))))
        }
        assertFalse(File(context.filesDir.parentFile, "esc").exists())
        assertEquals("partial_success", ack!!.getString("Status"))
        assertEquals("Downloaded: 1, Failed: 2", ack!!.getString("Message"))
        // The failed media still gets a content row, with an empty local path.
        val missing = runBlocking { ContentRepository.getInstance(context).getByImageId("11", "102") }
        assertEquals("", missing!!.filePathLocal)
        assertFalse(File(context.filesDir, "catalogscheduler/Morning/f102.png").exists())
    }

    @Test
    fun messagesSyncOneAtATimeAndAFailedSyncIsAcked() {
        // requested opens once the first download reaches the slow server; release lets that
        // server answer.
        val requested = CountDownLatch(1)
        val release = CountDownLatch(1)
        val slow = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // The handler blocks on release before writing, which keeps the first message's download
        // open.
        slow.createContext("/") { ex -> requested.countDown(); release.await(); ex.sendResponseHeaders(200, png.size.toLong()); ex.responseBody.write(png); ex.close() }
        slow.start()
        FileServer(mapOf("/b.png" to png)).use { server ->
            send(structure(11, "Morning", Triple(101, 1, "http://127.0.0.1:${slow.address.port}/a.png")))
            // Waiting here guarantees the second send happens while the first is still
            // downloading.
            requested.await()  // the second message comes while the first one's download is under way
            send(structure(12, "Evening", Triple(201, 1, server.url("/b.png"))))
            // The pause gives the second message time to run if it were not queued behind the
            // first.
            Thread.sleep(500)
            release.countDown()
            waitUntil { acks.size == 2 }
        }
        slow.stop(0)
        assertEquals(listOf("success", "success"), acks.map { it.getString("Status") })
        // Both succeed, and the later schedule's content is what remains: catalog 11's row 101 is
        // gone while Evening's file exists.
        assertNull(runBlocking { ContentRepository.getInstance(context).getByImageId("11", "101") })
        assertTrue(File(context.filesDir, "catalogscheduler/Evening/f201.png").exists())

        // A structure with no start time, no media and a null structure name makes the sync fail,
        // and it must still be acked, with status error.
        send("""{"CatalogId":13,"CatalogName":"Noon","CatalogStructureName":null}""")
        waitUntil { acks.size == 3 }
        assertEquals("error", ack!!.getString("Status"))
    }
}
