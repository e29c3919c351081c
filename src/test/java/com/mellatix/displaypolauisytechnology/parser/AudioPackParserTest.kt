/*
 * Runs one audio-pack message against a local FileServer that serves two files, then checks that
 * the pack folder is rebuilt and an ack is sent. The handler works off the calling thread, so the
 * test waits for the ack callback inside the server's use block. Only then are the files read.
 */
package com.mellatix.displaypolauisytechnology.parser

import com.mellatix.displaypolauisytechnology.FileServer
import com.mellatix.displaypolauisytechnology.waitUntil
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AudioPackParserTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun audioPackReplacesThePackFolderAndAcks() {
        val one = ByteArray(64) { it.toByte() }
        // A stale file placed in the pack folder must be gone afterwards, which shows the folder
        // is cleared rather than merged.
        val old = File(context.filesDir, "audiopack/old.mp3").apply { parentFile!!.mkdirs(); writeBytes(one) }
        var ack: JSONObject? = null
        // Each file is expected under the last segment of its URL path: 1.mp3 and rupees.mp3.
        FileServer(mapOf("/pack/1.mp3" to one, "/pack/rupees.mp3" to byteArrayOf(9))).use { server ->
            AudioPackParser.handleAudioPack(context,
                """{"Action":"audiopack","ReqId":"r6","AudioPacks":[{"Path":"${server.url("/pack/1.mp3")}","Position":1},{"Path":"${server.url("/pack/rupees.mp3")}","Position":2}]}""",
                "M", "P", "S") { ack = JSONObject(it) }
            waitUntil { ack != null }
        }
        assertArrayEquals(one, File(context.filesDir, "audiopack/1.mp3").readBytes())
        assertArrayEquals(byteArrayOf(9), File(context.filesDir, "audiopack/rupees.mp3").readBytes())
        assertFalse(old.exists())
        // The ack names itself "audiopack_ack", carries the incoming action as OriginalAction and
        // echoes the ReqId.
        assertEquals(listOf("audiopack_ack", "audiopack", "r6", "success"),
            listOf("Action", "OriginalAction", "ReqId", "Status").map { ack!!.getString(it) })
    }
}
