/*
 * One captured message: its time, origin label, text and hex dump.
 */
package com.mellatix.displaypolauisytechnology.utils

data class DebugLogEntry(
    val timestamp: String,
    val source: String,
    val text: String,
    val hex: String
)
