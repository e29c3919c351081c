package com.mellatix.displaypolauisytechnology

import android.os.Looper
import com.mellatix.displaypolauisytechnology.database.AppDatabase
import com.mellatix.displaypolauisytechnology.database.repository.ContentRepository
import com.mellatix.displaypolauisytechnology.database.repository.SchedulerRepository
import com.mellatix.displaypolauisytechnology.database.repository.StatisticRepository
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Serves fixed bytes by path on 127.0.0.1; any other path gets 404. */
class FileServer(files: Map<String, ByteArray>) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    init {
        server.createContext("/") { ex ->
            val body = files[ex.requestURI.path]
            if (body == null) ex.sendResponseHeaders(404, -1)
            else { ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.write(body) }
            ex.close()
        }
        server.start()
    }

    fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    override fun close() = server.stop(0)
}

/** The database and repository singletons outlive a test (each gets a new files dir): close and clear them. */
fun resetDatabase() {
    val db = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
    (db.get(null) as AppDatabase?)?.close()
    db.set(null, null)
    for (repo in listOf(ContentRepository::class.java, SchedulerRepository::class.java, StatisticRepository::class.java)) {
        repo.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }
}

/**
 * Runs [step] (by default what is due on the main looper, its clock left as it is) until [done],
 * failing after [timeoutMs] of real time.
 */
fun waitUntil(what: String = "condition", timeoutMs: Long = 10_000,
              step: () -> Unit = { shadowOf(Looper.getMainLooper()).idle() }, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        step()
        if (done()) return
        if (System.currentTimeMillis() > deadline) fail("Timed out waiting for $what")
        Thread.sleep(20)
    }
}

fun freePort(): Int = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }

/** One raw HTTP/1.1 exchange on 127.0.0.1; returns the status line and the body bytes. */
fun rawHttp(port: Int, method: String, path: String, body: ByteArray = ByteArray(0), contentType: String? = null): Pair<String, ByteArray> {
    Socket(InetAddress.getLoopbackAddress(), port).use { socket ->
        socket.soTimeout = 10_000
        val head = StringBuilder("$method $path HTTP/1.1\r\nHost: 127.0.0.1\r\n")
        if (contentType != null) head.append("Content-Type: $contentType\r\n")
        if (method == "POST") head.append("Content-Length: ${body.size}\r\n")
        head.append("\r\n")
        socket.getOutputStream().apply { write(head.toString().toByteArray()); write(body); flush() }
        val reply = ByteArrayOutputStream().also { socket.getInputStream().copyTo(it) }.toByteArray()
        val split = String(reply, Charsets.ISO_8859_1).indexOf("\r\n\r\n")
        check(split >= 0) { "no HTTP reply: ${String(reply)}" }
        val statusLine = String(reply, 0, split, Charsets.ISO_8859_1).substringBefore("\r\n")
        return statusLine to reply.copyOfRange(split + 4, reply.size)
    }
}
