package com.mellatix.displaypolauisytechnology.activity

import android.util.Log
import com.mellatix.displaypolauisytechnology.database.repository.StatisticRepository

/**
 * Adds [interruptSec] to the **default** statistics row's interrupt_time and logs the added seconds.
 */
internal suspend fun MainActivityAuisy.addInterruptTimeAndLog(interruptSec: Long) {
    val repo = StatisticRepository.getInstance(applicationContext)
    // Only the default row changes; interruptSec is added unchecked, so 30 logs "+30s".
    repo.addInterruptTime(defaultStatRowId, interruptSec)
    Log.d("MainActivityAuisy", "Default stat [$defaultStatRowId] interrupt_time +${interruptSec}s")
}
