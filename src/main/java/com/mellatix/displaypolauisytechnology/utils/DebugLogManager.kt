/*
 * Keeps a debug log of incoming data both in memory and in a JSON-lines file under the app's files
 * directory. init must run first, to set the file and load earlier entries. addEntry then records
 * text plus a hex dump, newest first, capped at 500 in memory, and queues the file append on one
 * background thread that also trims the file. Listeners are called after each change on whichever
 * thread made it, including the background thread after loading.
 */
package com.mellatix.displaypolauisytechnology.utils

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.Executors
import org.json.JSONObject

object DebugLogManager {

    private const val MAX_MEMORY  = 500
    private const val MAX_FILE_LINES = 1000
    /**
     * Trimming waits until the file exceeds 1200 lines, then cuts it back to the newest 1000.
     * Rewrites therefore happen about once per 200 appends rather than on every one.
     */
    private const val TRIM_THRESHOLD = MAX_FILE_LINES + 200
    private const val LOG_FILE = "debug_log.jsonl"

    /**
     * Checked before any work in addEntry, so nothing is recorded while this is false. It is
     * volatile so that a change made on one thread is seen by the others.
     */
    @Volatile var isDebugEnabled = false

    private val entries = LinkedList<DebugLogEntry>()
    private val listeners = mutableListOf<() -> Unit>()
    // A new formatter on each use, since callers log from several threads at once.
    private val fmt get() = SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault())
    private var logFile: File? = null

    // Single background thread — file writes never block callers
    private val io = Executors.newSingleThreadExecutor()

    fun init(context: Context) {
        val file = File(context.filesDir, LOG_FILE)
        logFile = file
        io.execute { loadFromFile(file) }
    }

    // Called from caller threads — file I/O is queued on the io thread
    fun addEntry(source: String, bytes: ByteArray) {
        if (!isDebugEnabled) return
        val text = try {
            String(bytes, Charsets.UTF_8).take(800)
        } catch (_: Exception) { "[binary ${bytes.size} bytes]" }
        // At most the first 64 bytes are shown. For example, a 100-byte message gives 64 hex pairs
        // followed by a note of 100 bytes total.
        val hex = bytes.take(64).joinToString(" ") { "%02X".format(it) } +
            if (bytes.size > 64) " …(${bytes.size} bytes total)" else ""
        val entry = DebugLogEntry(fmt.format(Date()), source, text, hex)
        synchronized(entries) {
            entries.addFirst(entry)
            if (entries.size > MAX_MEMORY) entries.removeLast()
        }
        // The executor runs tasks in order, so appends reach the file in the same order the
        // entries were added.
        io.execute { appendToFile(entry) }
        notifyListeners()
    }

    fun addEntry(source: String, text: String) {
        if (!isDebugEnabled) return
        addEntry(source, text.toByteArray(Charsets.UTF_8))
    }

    fun getEntries(): List<DebugLogEntry> = synchronized(entries) { entries.toList() }

    fun clear() {
        synchronized(entries) { entries.clear() }
        io.execute { logFile?.delete() }
        notifyListeners()
    }

    fun addListener(l: () -> Unit)    = synchronized(listeners) { listeners.add(l) }
    fun removeListener(l: () -> Unit) = synchronized(listeners) { listeners.remove(l) }

    // ── File helpers (run on io thread only) ─────────────────────────────────

    private fun loadFromFile(file: File) {
        if (!file.exists()) return
        val loaded = mutableListOf<DebugLogEntry>()
        try {
            file.forEachLine { line ->
                if (line.isBlank()) return@forEachLine
                try {
                    val j = JSONObject(line)
                    loaded.add(DebugLogEntry(
                        timestamp = j.optString("ts"),
                        source    = j.optString("src"),
                        text      = j.optString("txt"),
                        hex       = j.optString("hex")
                    ))
                } catch (_: Exception) {}
            }
        } catch (_: Exception) { return }

        synchronized(entries) {
            entries.clear()
            // The file holds entries oldest first, so reversing them restores the newest-first
            // order used in memory. Any in-memory entries added before loading finished are
            // replaced.
            loaded.asReversed().forEach { entries.addLast(it) }
            while (entries.size > MAX_MEMORY) entries.removeLast()
        }
        notifyListeners()
    }

    private fun appendToFile(entry: DebugLogEntry) {
        val file = logFile ?: return
        try {
            val line = JSONObject().apply {
                put("ts",  entry.timestamp)
                put("src", entry.source)
                put("txt", entry.text)
                put("hex", entry.hex)
            }.toString() + "\n"
            file.appendText(line, Charsets.UTF_8)
            trimFileIfNeeded(file)
        } catch (_: Exception) {}
    }

    private fun trimFileIfNeeded(file: File) {
        try {
            val lines = file.readLines(Charsets.UTF_8)
            if (lines.size > TRIM_THRESHOLD) {
                file.writeText(
                    lines.takeLast(MAX_FILE_LINES).joinToString("\n") + "\n",
                    Charsets.UTF_8
                )
            }
        } catch (_: Exception) {}
    }

    private fun notifyListeners() {
        val snap = synchronized(listeners) { listeners.toList() }
        snap.forEach { it() }
    }
}
