/*
 * Gson writes each property under its annotated lowercase key; action defaults to
 * "SchedulerStatistics", so callers pass only merchant, key, posName and statistics.
 */
package com.mellatix.displaypolauisytechnology.model

import com.google.gson.annotations.SerializedName

data class SchedulerStatisticsMessage(

    @SerializedName("action")
    val action: String = "SchedulerStatistics",

    @SerializedName("merchantName")
    val merchantName: String,

    @SerializedName("key")
    val key: String,

    @SerializedName("posName")
    val posName: String,

    @SerializedName("statistics")
    val statistics: StatisticsData
)
