package com.mellatix.displaypolauisytechnology.utils

import android.util.Log
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object Apputils {

    fun logDebug(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun logError(tag: String, message: String) {
        Log.e(tag, message)
    }

    fun logError(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }

    /**
     * Text that is not a whole number gives the default.
     */
    fun safeInt(value: String?, default: Int = 0): Int {
        return value?.trim()?.toIntOrNull() ?: default
    }

    fun isJson(text: String): Boolean {
        return try {
            JSONObject(text)
            true
        } catch (e: JSONException) {
            try {
                JSONArray(text)
                true
            } catch (e: JSONException) {
                false
            }
        }
    }

    /**
     * A ws:// or wss:// address with a host.
     */
    fun isValidWebSocketUrl(url: String): Boolean {
        val uri = try {
            java.net.URI(url.trim())
        } catch (e: Exception) {
            return false
        }
        return (uri.scheme.equals("ws", true) || uri.scheme.equals("wss", true)) && !uri.host.isNullOrEmpty()
    }
}
