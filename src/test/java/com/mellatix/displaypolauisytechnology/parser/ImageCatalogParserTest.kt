/*
 * Sends image-catalog messages to ImageCatalogParser, downloading from a local FileServer into
 * filesDir/catalog. The handler reports once through onSendAck, so each run waits for the ack
 * inside the server's use block. The tests check the downloaded and failed counts, that a catalog
 * whose downloads all fail does not replace the saved catalog id, and that the delete call removes
 * the folder.
 */
package com.mellatix.displaypolauisytechnology.parser

import com.mellatix.displaypolauisytechnology.FileServer
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager
import com.mellatix.displaypolauisytechnology.waitUntil
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImageCatalogParserTest {
    private val context = RuntimeEnvironment.getApplication()
    private val catalogDir get() = File(context.filesDir, "catalog")
    private val png = ByteArray(256) { it.toByte() }
    private var ack: JSONObject? = null

    /**
     * Each pair is a structure name with its file names. Every file's URL is the server path
     * "/<name>", so any name missing from the server's map fails.
     */
    private fun catalog(server: FileServer, vararg structures: Pair<String, List<String>>): String {
        val data = structures.joinToString(",") { (name, files) ->
            """{"CatalogStructureName":"$name","ImageData":[${files.joinToString(",") { """{"FileName":"$it","FilePath":"${server.url("/$it")}"}""" }}]}"""
        }
        return """{"Action":"catalog","Id":"c1","Name":"Spring","ReqId":"r4","CatalogInfo":{"StructureData":[$data]}}"""
    }

    @Test
    fun failedDownloadsAndEscapingStructuresCountAsFailed() {
        // Front has one served and one missing file, and the "../../esc" structure would resolve
        // outside filesDir. Its file counts as failed too, giving "Downloaded: 1, Failed: 2".
        FileServer(mapOf("/a.png" to png)).use { server ->
            ImageCatalogParser.handleImageCatalog(context,
                catalog(server, "Front" to listOf("a.png", "missing.png"), "../../esc" to listOf("a.png")),
                onSendAck = { ack = JSONObject(it) })
            waitUntil { ack != null }
        }
        assertFalse(File(context.filesDir.parentFile, "esc").exists())
        assertFalse(File(catalogDir, "Front/missing.png").exists())
        assertEquals("partial_success", ack!!.getString("Status"))
        assertEquals("Downloaded: 1, Failed: 2", ack!!.getString("Message"))

        ack = null
        // With an empty map every download fails, so catalog c2 is not recorded and the saved id
        // stays c1 from the first run.
        FileServer(emptyMap()).use { server ->
            ImageCatalogParser.handleImageCatalog(context, catalog(server, "Front" to listOf("a.png")).replace("c1", "c2"),
                onSendAck = { ack = JSONObject(it) })
            waitUntil { ack != null }
        }
        assertEquals("c1", PrefManager.getString(context, "pref_catalog_id"))
    }

    @Test
    fun catalogDeleteRemovesTheCatalogFolder() {
        File(catalogDir, "Front/a.png").apply { parentFile!!.mkdirs(); writeBytes(png) }
        var result: Boolean? = null
        // The result comes through the callback from another thread, so the test polls until it is
        // set.
        ImageCatalogParser.deleteAllCatalogFiles(context) { result = it }
        waitUntil { result != null }
        assertEquals(true, result)
        assertFalse(catalogDir.exists())
    }
}
