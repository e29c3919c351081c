/*
 * Holds one statistics record for a schedule within a catalog. Each Gson key is the same as its
 * property name, so the JSON uses the Kotlin field names unchanged.
 */
package com.mellatix.displaypolauisytechnology.model

import com.google.gson.annotations.SerializedName

/**
 * Start and end times, including the running ones, are strings. The date, total running time and
 * both counters are Long. Only extra5 has a default, so every other field must be passed.
 */
data class StatisticsData(
    @SerializedName("scheduleId")
    val scheduleId: String,

    @SerializedName("scheduleName")
    val scheduleName: String,

    @SerializedName("catalogName")
    val catalogName: String,

    @SerializedName("catalogId")
    val catalogId: String,

    @SerializedName("date")
    val date: Long,

    @SerializedName("startTime")
    val startTime: String,
    @SerializedName("endTime")
    val endTime: String,
    @SerializedName("startTimeRunning")
    val startTimeRunning: String,
    @SerializedName("endTimeRunning")
    val endTimeRunning: String,
    @SerializedName("totalRunningTime")
    val totalRunningTime: Long,
    @SerializedName("interruptsCount")
    val interruptsCount: Long,
    @SerializedName("completeCycleCount")
    val completeCycleCount: Long,
    @SerializedName("extra1") val extra1: String,
    @SerializedName("extra2") val extra2: String,
    @SerializedName("extra3") val extra3: String,
    @SerializedName("extra4") val extra4: String,
    @SerializedName("extra5") val extra5: String = ""
)
