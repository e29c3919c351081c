/*
 * Robolectric tests run a WebsiteHttpServer on a free port and drive its catalog, media and UPI
 * endpoints over raw HTTP. Results are checked both in the replies and in the files under
 * filesDir/catalog. Each test waits for onWebsiteServerStarted before sending anything, then stops
 * the server and destroys the activity. POST replies are parsed as JSON whose boolean "status"
 * reports success. upload builds its multipart body by hand, so the exact bytes the server
 * receives are known.
 */
package com.mellatix.displaypolauisytechnology.socket.website

import android.app.Activity
import com.mellatix.displaypolauisytechnology.waitUntil
import com.mellatix.displaypolauisytechnology.freePort
import com.mellatix.displaypolauisytechnology.rawHttp
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebsiteHttpServerTest {
    private val controller = Robolectric.buildActivity(Activity::class.java).setup()
    private val activity = controller.get()
    /**
     * This is a getter, so the path is rebuilt from the activity's filesDir each time it is used.
     */
    private val catalogDir get() = File(activity.filesDir, "catalog")
    private val port = freePort()
    private var started = false
    private val server = WebsiteHttpServer(activity, object : WebsiteHttpServer.WebsiteServerCallback {
        override fun onWebsiteServerStarted(ip: String, port: Int) { started = true }
        override fun onWebsiteServerStopped() {}
        override fun onWebsiteServerError(error: String) { throw AssertionError(error) }
    })

    @Before fun start() { server.startServer(port); waitUntil { started } }
    @After fun stop() { server.stopServer(); controller.destroy() }

    private fun get(path: String) = rawHttp(port, "GET", path)
    private fun post(path: String, json: String) = JSONObject(String(rawHttp(port, "POST", path, json.toByteArray(), "application/json").second))

    private fun upload(folder: String, name: String, bytes: ByteArray): JSONObject {
        // The body is one part between the boundary line --XyZ and the closing --XyZ--. The CRLF
        // before the closing line belongs to the delimiter, so the stored file must end without
        // it.
        val head = "--XyZ\r\nContent-Disposition: form-data; name=\"files\"; filename=\"$name\"\r\nContent-Type: image/png\r\n\r\n"
        // The parts are joined as bytes so the file content never passes through a text encoding.
        val body = head.toByteArray() + bytes + "\r\n--XyZ--\r\n".toByteArray()
        return JSONObject(String(rawHttp(port, "POST", "/api/catalog/upload?folder=$folder", body, "multipart/form-data; boundary=XyZ").second))
    }

    @Test
    fun catalogFolderCreateUploadListServeAndDelete() {
        val png = ByteArray(256) { it.toByte() } // every byte value, CR and LF among them
        assertTrue(post("/api/catalog/create-folder", """{"folder":"Promo"}""").getBoolean("status"))
        assertTrue(upload("Promo", "logo.png", png).getBoolean("status"))
        assertArrayEquals(png, File(catalogDir, "Promo/logo.png").readBytes())

        // Index 0 is enough here because the only folder is Promo and it holds only logo.png. The
        // size comes back as the string "256".
        val folders = JSONObject(String(get("/api/catalogs").second)).getJSONArray("folders")
        val file = folders.getJSONObject(0).getJSONArray("files").getJSONObject(0)
        assertEquals(listOf("Promo", "logo.png", png.size.toString(), "/media/Promo/logo.png"),
            listOf(folders.getJSONObject(0).getString("name"), file.getString("name"), file.getString("size"), file.getString("path")))
        assertArrayEquals(png, get("/media/Promo/logo.png").second)
        // The browser sends a file name outside ASCII as UTF-8.
        assertTrue(upload("Promo", "Café.png", png).getBoolean("status"))
        assertTrue(File(catalogDir, "Promo/Café.png").exists())

        assertTrue(post("/api/catalog/delete-file", """{"folder":"Promo","file":"logo.png"}""").getBoolean("status"))
        assertFalse(File(catalogDir, "Promo/logo.png").exists())
        // Café.png is still inside Promo at this point, so delete-folder has to remove a folder
        // that is not empty.
        assertTrue(post("/api/catalog/delete-folder", """{"folder":"Promo"}""").getBoolean("status"))
        assertFalse(File(catalogDir, "Promo").exists())
    }

    @Test
    fun namesOutsideTheCatalogFolderAreRefused() {
        // This file sits just outside the catalog folder, and none of the requests below may touch
        // it.
        val outside = File(activity.filesDir, "keep.txt").apply { writeText("keep") }
        assertFalse(post("/api/catalog/create-folder", """{"folder":"../x"}""").getBoolean("status"))
        assertFalse(post("/api/catalog/delete-file", """{"folder":"..","file":"keep.txt"}""").getBoolean("status"))
        assertFalse(post("/api/catalog/delete-folder", """{"folder":".."}""").getBoolean("status"))
        // Starting from catalog/Promo, ../../evil.png would resolve to filesDir/evil.png. The last
        // assertion checks that no such file was written.
        assertFalse(upload("Promo", "../../evil.png", byteArrayOf(1)).getBoolean("status"))
        assertEquals("HTTP/1.1 400 Bad Request", get("/media/../keep.txt").first)
        assertTrue(outside.exists())
        assertFalse(File(activity.filesDir, "evil.png").exists())
    }

    @Test
    fun upiEntriesAddUpdateAndDelete() {
        assertEquals(0, JSONObject(String(get("/api/upi").second)).getInt("count"))
        val added = post("/api/upi/add", """{"bankName":"SBI","vpa":"shop@sbi","displayName":"Café ₹","url":"upi://pay?pa=shop@sbi"}""")
        val id = added.getJSONArray("entries").getJSONObject(0).getString("id")
        // An entry that has only bankName and url, with no vpa or displayName, is refused.
        assertFalse(post("/api/upi/add", """{"bankName":"SBI","url":"u"}""").getBoolean("status"))

        // The update reply is not checked. The list is read again so that the stored entry itself
        // is compared.
        post("/api/upi/update", """{"id":"$id","bankName":"HDFC","vpa":"shop@hdfc","displayName":"Café ₹","url":"upi://pay?pa=shop@hdfc"}""")
        val entries = JSONObject(String(get("/api/upi").second)).getJSONArray("entries")
        // There is still one entry, so the update replaced the entry with that id rather than
        // adding a new one.
        assertEquals(1, entries.length())
        val entry = entries.getJSONObject(0)
        assertEquals(listOf(id, "HDFC", "shop@hdfc", "Café ₹", "upi://pay?pa=shop@hdfc"),
            listOf("id", "bankName", "vpa", "displayName", "url").map { entry.getString(it) })

        assertEquals(0, post("/api/upi/delete", """{"id":"$id"}""").getJSONArray("entries").length())
    }
}
