/*
 * Covers the three HTML actions against a local FileServer. htmldoc replaces the htmldoc folder,
 * htmldocsingle overwrites only the named files, and htmldoczip extracts an archive into the
 * folder. Each handler downloads off the calling thread and reports once through onAck, which
 * keeps the latest ack for the test to wait on and read. Further tests show that downloads which
 * all fail leave the saved ids as they were, and that names climbing with ../ do not write outside
 * the app's files.
 */
package com.mellatix.displaypolauisytechnology.parser

import com.mellatix.displaypolauisytechnology.FileServer
import com.mellatix.displaypolauisytechnology.waitUntil
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HtmlActionParserTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the folder is recomputed from the current context's filesDir on every use.
     */
    private val htmlDir get() = File(context.filesDir, "htmldoc")
    private var ack: JSONObject? = null
    /**
     * Every ack is parsed into ack; a test that sends twice sets ack back to null in between.
     */
    private val onAck: (String) -> Unit = { ack = JSONObject(it) }

    @Test
    fun htmldocReplacesFolderAndAcks() {
        File(htmlDir, "old.html").apply { parentFile!!.mkdirs(); writeText("old") }
        // The rupee sign checks that non-ASCII text survives the download unchanged.
        FileServer(mapOf("/p.html" to "<h1>₹ 250</h1>".toByteArray())).use { server ->
            HtmlActionParser.handleHtmlDocument(context,
                """{"Action":"htmldoc","Id":"menu7","ReqId":"r1","HtmlDocs":[{"Path":"${server.url("/p.html")}","Name":"Main Page"}]}""",
                "M", "P", "S", onAck)
            waitUntil { ack != null }
        }
        // The saved file name is derived from Name, lowercased with the space made an underscore:
        // "Main Page" becomes main_page.html.
        assertEquals("<h1>₹ 250</h1>", File(htmlDir, "main_page.html").readText())
        assertFalse(File(htmlDir, "old.html").exists())
        // On success the message's Id is stored under "pref_html_name".
        assertEquals("menu7", PrefManager.getString(context, "pref_html_name"))
        assertEquals(listOf("htmldoc_ack", "htmldoc", "r1", "success"),
            listOf("Action", "OriginalAction", "ReqId", "Status").map { ack!!.getString(it) })
    }

    @Test
    fun htmldocsingleOverwritesOneFileAndKeepsTheRest() {
        File(htmlDir, "other.html").apply { parentFile!!.mkdirs(); writeText("kept") }
        FileServer(mapOf("/m.html" to "new".toByteArray())).use { server ->
            HtmlActionParser.handleHtmlDocSingle(context,
                """{"Action":"htmldocsingle","ReqId":"r2","HtmlDocs":[{"Path":"${server.url("/m.html")}","Name":"menu"},{"Path":"${server.url("/gone.html")}","Name":"x"}]}""",
                "M", "P", "S", onAck)
            waitUntil { ack != null }
        }
        assertEquals("new", File(htmlDir, "menu.html").readText())
        assertEquals("kept", File(htmlDir, "other.html").readText())
        assertEquals("partial_success", ack!!.getString("Status"))
        assertEquals("Downloaded: 1, Failed: 1", ack!!.getString("Message"))
    }

    @Test
    fun htmldoczipExtractsBelowHtmldocOnly() {
        val zip = ByteArrayOutputStream()
        ZipOutputStream(zip).use { z ->
            for ((name, text) in listOf("site/Index.HTML" to "home", "site/css/a.css" to "css", "site/../../evil.html" to "x")) {
                z.putNextEntry(ZipEntry(name)); z.write(text.toByteArray())
            }
        }
        File(htmlDir, "stale.html").apply { parentFile!!.mkdirs(); writeText("stale") }
        FileServer(mapOf("/t.zip" to zip.toByteArray())).use { server ->
            HtmlActionParser.handleHtmlDocZip(context,
                """{"Action":"htmldoczip","Id":"tpl","ReqId":"r3","HtmlDocZips":[{"DownloadPath":"${server.url("/t.zip")}","Name":"t","SystemFileName":"t.zip"}]}""",
                "M", "P", "S", onAck)
            waitUntil { ack != null }
        }
        // The top-level "site/" folder is dropped and the HTML name lowercased, so site/Index.HTML
        // becomes index.html, while css/a.css keeps its subfolder.
        assertEquals("home", File(htmlDir, "index.html").readText())
        assertEquals("css", File(htmlDir, "css/a.css").readText())
        // The stale file must be gone, so the folder is cleared before extraction.
        assertFalse(File(htmlDir, "stale.html").exists())
        // The climbing entry must not land in the parent of filesDir.
        assertFalse(File(context.filesDir.parentFile, "evil.html").exists())
        assertEquals("success", ack!!.getString("Status"))
        // On success the Id "tpl" is stored under PREF_ZIP_NAME.
        assertEquals("tpl", PrefManager.getString(context, PrefManager.PREF_ZIP_NAME))
    }

    @Test
    fun htmldocAndZipWhoseDownloadsAllFailAckErrorAndKeepTheSavedIds() {
        // Both ids are saved first so the failure cases can show they survive.
        PrefManager.saveString(context, "pref_html_name", "menu6")
        PrefManager.saveString(context, PrefManager.PREF_ZIP_NAME, "tpl1")
        // Nothing listens on loopback port 1, so every download fails. The named onSendAck
        // argument leaves the three string parameters at their defaults.
        HtmlActionParser.handleHtmlDocument(context,
            """{"Action":"htmldoc","Id":"menu7","ReqId":"r1","HtmlDocs":[{"Path":"http://127.0.0.1:1/p.html","Name":"p"}]}""", onSendAck = onAck)
        waitUntil { ack != null }
        assertEquals("error", ack!!.getString("Status"))
        ack = null
        HtmlActionParser.handleHtmlDocZip(context,
            """{"Action":"htmldoczip","Id":"tpl2","ReqId":"r3","HtmlDocZips":[{"DownloadPath":"http://127.0.0.1:1/t.zip","Name":"t","SystemFileName":"t.zip"}]}""", onSendAck = onAck)
        waitUntil { ack != null }
        assertEquals("error", ack!!.getString("Status"))
        assertEquals(listOf("menu6", "tpl1"), listOf(PrefManager.getString(context, "pref_html_name"), PrefManager.getString(context, PrefManager.PREF_ZIP_NAME)))
    }

    @Test
    fun htmldocActionNamingAFolderOutsideFilesDirIsRefused() {
        // The file lies beside filesDir, where an Action of "../victim" would point if taken as a
        // folder under filesDir.
        val victim = File(context.filesDir.parentFile, "victim/keep.txt").apply { parentFile!!.mkdirs(); writeText("keep") }
        HtmlActionParser.handleHtmlDocument(context,
            """{"Action":"../victim","HtmlDocs":[{"Path":"http://127.0.0.1:1/x","Name":"x"}]}""", onSendAck = onAck)
        // The file must still exist after the call.
        assertTrue(victim.exists())
    }
}
