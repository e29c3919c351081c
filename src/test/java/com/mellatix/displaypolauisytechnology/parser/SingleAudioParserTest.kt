/*
 * Sends single-audio messages to SingleAudioParser and checks where the files land and what is
 * acked. All entries download the same /s.mp3 and differ only in SystemFileName, so the outcome
 * depends on the name alone. Files go to filesDir/singleaudio, and the ack echoes the action and
 * ReqId.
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
class SingleAudioParserTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * 300 bytes of (i * 7) truncated to a byte give a fixed pattern, compared byte for byte after
     * download.
     */
    private val mp3 = ByteArray(300) { (it * 7).toByte() }
    private var ack: JSONObject? = null

    /**
     * Every entry uses the same download URL; only the saved name varies.
     */
    private fun audios(server: FileServer, vararg names: String) =
        """{"Action":"audio","ReqId":"r5","Audios":[${names.joinToString(",") { """{"DownloadPath":"${server.url("/s.mp3")}","SystemFileName":"$it"}""" }}]}"""

    @Test
    fun audioIsSavedUnderSingleaudioAndAcked() {
        FileServer(mapOf("/s.mp3" to mp3)).use { server ->
            SingleAudioParser.handleSingleAudio(context, audios(server, "paid.mp3"), "M", "P", "S") { ack = JSONObject(it) }
            waitUntil { ack != null }
        }
        assertArrayEquals(mp3, File(context.filesDir, "singleaudio/paid.mp3").readBytes())
        // The ack's Action is "audio_ack", OriginalAction is "audio" and the ReqId is echoed.
        assertEquals(listOf("audio_ack", "audio", "r5", "success"),
            listOf("Action", "OriginalAction", "ReqId", "Status").map { ack!!.getString(it) })
    }

    @Test
    fun emptyOrEscapingFileNamesFail() {
        FileServer(mapOf("/s.mp3" to mp3)).use { server ->
            SingleAudioParser.handleSingleAudio(context, audios(server, "", "../../x.mp3"), onSendAck = { ack = JSONObject(it) })
            waitUntil { ack != null }
        }
        assertFalse(File(context.filesDir.parentFile, "x.mp3").exists())
        assertEquals("error", ack!!.getString("Status"))
        assertEquals("Downloaded: 0, Failed: 2", ack!!.getString("Message"))
    }
}
