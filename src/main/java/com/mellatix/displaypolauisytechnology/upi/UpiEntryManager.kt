/*
 * Keeps a list of UPI entries as one JSON array string in preferences under a single key. Each
 * change reads the whole list through getEntries, edits it in memory, writes it back with
 * saveEntries and returns the saved list. toJsonArray and getEntries use the same five field
 * names, so they must change together.
 */
package com.mellatix.displaypolauisytechnology.upi

import android.content.Context
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * Manages persistence of UPI entries as a JSON array stored through PrefManager.
 * Each entry has a unique id, bank name, VPA, display name and URL.
 */
object UpiEntryManager {

    data class UpiEntry(
        val id: String,
        val bankName: String,
        val vpa: String,
        val displayName: String,
        val url: String
    )

    fun getEntries(context: Context): List<UpiEntry> {
        val json = PrefManager.getString(context, "pref_upi_entries")
        /**
         * An empty stored string means nothing has been saved yet, so no parsing is tried.
         */
        if (json.isEmpty()) return emptyList()
        return try {
            val arr = JSONArray(json)
            (0 until arr.length()).map { i ->
                val obj = arr.getJSONObject(i)
                // Missing fields fall back to empty strings, while a missing id gets a new random
                // UUID on every read, which is only stored once a later add, update or delete
                // writes the list back.
                UpiEntry(
                    id = obj.optString("id", UUID.randomUUID().toString()),
                    bankName = obj.optString("bankName", ""),
                    vpa = obj.optString("vpa", ""),
                    displayName = obj.optString("displayName", ""),
                    url = obj.optString("url", "")
                )
            }
        } catch (e: Exception) {
            // Any parse failure discards the whole list rather than keeping the readable entries.
            emptyList()
        }
    }

    private fun saveEntries(context: Context, entries: List<UpiEntry>) {
        PrefManager.saveString(context, "pref_upi_entries", toJsonArray(entries).toString())
    }

    fun addEntry(context: Context, bankName: String, vpa: String, displayName: String, url : String): List<UpiEntry> {
        val entries = getEntries(context).toMutableList()
        // The new entry gets a fresh UUID and trimmed fields, and is appended without checking for
        // an existing entry with the same VPA.
        entries.add(
            UpiEntry(
                id = UUID.randomUUID().toString(),
                bankName = bankName.trim(),
                vpa = vpa.trim(),
                displayName = displayName.trim(),
                url = url.trim()
            )
        )
        saveEntries(context, entries)
        return entries
    }

    fun updateEntry(context: Context, id: String, bankName: String, vpa: String, displayName: String, url: String): List<UpiEntry> {
        val entries = getEntries(context).map {
            // A matching entry keeps its id and gets trimmed fields. An unknown id leaves the list
            // unchanged, but it is still rewritten.
            if (it.id == id) it.copy(
                bankName = bankName.trim(),
                vpa = vpa.trim(),
                displayName = displayName.trim(),
                url = url.trim()
            ) else it
        }
        saveEntries(context, entries)
        return entries
    }

    fun deleteEntry(context: Context, id: String): List<UpiEntry> {
        // Removes every entry with this id. If none match, the same list is saved again.
        val entries = getEntries(context).filter { it.id != id }
        saveEntries(context, entries)
        return entries
    }

    fun toJsonArray(entries: List<UpiEntry>): JSONArray {
        val arr = JSONArray()
        entries.forEach { e ->
            arr.put(JSONObject().apply {
                put("id", e.id)
                put("bankName", e.bankName)
                put("vpa", e.vpa)
                put("displayName", e.displayName)
                put("url", e.url)
            })
        }
        return arr
    }
}
