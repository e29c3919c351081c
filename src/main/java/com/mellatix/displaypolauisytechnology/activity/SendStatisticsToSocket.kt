/*
 * Builds a statistics message from the first entry of the observed list and sends it as JSON, with
 * the type SchedulerStatistics, over the shared web socket client. Merchant name, key and POS name
 * are read from stored preferences, and the other fields are copied from the entity.
 */
package com.mellatix.displaypolauisytechnology.activity

import com.google.gson.Gson
import com.mellatix.displaypolauisytechnology.database.entity.StatisticEntity
import com.mellatix.displaypolauisytechnology.model.SchedulerStatisticsMessage
import com.mellatix.displaypolauisytechnology.model.StatisticsData
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Observer for the statistics list. Returns early when the list is empty; otherwise
 * switches to the main thread and, when the cloud connection is logged in, sends the entry as a
 * SchedulerStatistics message.
 */
internal suspend fun MainActivityAuisy.sendStatisticsToSocket(statistics: List<StatisticEntity>) {
    // Only the first entry is sent; any further entries in the list are ignored on this call.
    val payload = statistics.firstOrNull() ?: return

    withContext(Dispatchers.Main) {
        // With no client set, nothing is sent, and this function does not retry the entry.
        val client = MainActivityAuisy.webSocketClient ?: return@withContext
        // createDate is parsed as yyyy-MM-dd in the default locale and time zone into epoch
        // milliseconds. Text that fails to parse yields 0 instead of throwing.
        val date = runCatching {
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(payload.createDate)?.time
        }.getOrNull() ?: 0L
        // Null extras are sent as empty strings, so the JSON always carries all four extra keys.
        val message = SchedulerStatisticsMessage(
            merchantName = PrefManager.getString(this@sendStatisticsToSocket, PrefManager.PREF_MERCHANT_NAME),
            key = PrefManager.getString(this@sendStatisticsToSocket, PrefManager.PREF_API_KEY),
            posName = PrefManager.getString(this@sendStatisticsToSocket, PrefManager.PREF_POS_NAME),
            statistics = StatisticsData(
                scheduleId = payload.schedulerId,
                scheduleName = payload.schedulerName,
                catalogName = payload.catalogName,
                catalogId = payload.catalogId,
                date = date,
                startTime = payload.startDate,
                endTime = payload.endDate,
                startTimeRunning = payload.startDate,
                endTimeRunning = payload.endDate,
                totalRunningTime = payload.totalRunningTime,
                interruptsCount = payload.interruptCount,
                completeCycleCount = payload.cycleCount,
                extra1 = payload.extra1 ?: "",
                extra2 = payload.extra2 ?: "",
                extra3 = payload.extra3 ?: "",
                extra4 = payload.extra4 ?: ""
            )
        )
        // A new Gson instance serialises the message on each call. Whether it is actually sent
        // depends on the client's logged-in check.
        client.sendIfLoggedIn(Gson().toJson(message), "SchedulerStatistics")
    }
}
