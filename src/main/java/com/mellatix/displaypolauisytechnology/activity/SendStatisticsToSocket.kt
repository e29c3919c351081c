package com.mellatix.displaypolauisytechnology.activity

import com.mellatix.displaypolauisytechnology.database.entity.StatisticEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Observer for the statistics list. Returns early when the list is empty; otherwise
 * switches to the main thread, where nothing is done at present.
 */
internal suspend fun MainActivityAuisy.sendStatisticsToSocket(statistics: List<StatisticEntity>) {
    // Only the first entry is read; the rest of the list is ignored.
    val payload = statistics.firstOrNull() ?: return

    withContext(Dispatchers.Main) {
    }
}
