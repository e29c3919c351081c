/*
 * Picks what plays once an event ends. The manager's slot query runs in the caller's coroutine
 * context, and all later work runs on the main dispatcher. A non-empty result ends the scheduler's
 * interruption and starts scheduled scrolling. An empty one first closes any stamped
 * default-catalog interruption, then starts default scrolling.
 */
package com.mellatix.displaypolauisytechnology.activity

import android.util.Log
import com.mellatix.displaypolauisytechnology.utils.CatalogSchedulerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Resumes the scheduled catalog when a slot is active in the DB,
 * otherwise records the default-catalog interruption and loads the default catalog.
 */
suspend fun MainActivityAuisy.resumeAdsAfterEvent(manager: CatalogSchedulerManager) {
    val scheduledFiles = manager.queryCurrentSlotFiles()

    withContext(Dispatchers.Main) {
        if (scheduledFiles.isNotEmpty()) {
            Log.d("MainActivityAuisy", "resumeAdsAfterEvent → live DB slot active (${scheduledFiles.size} files), resuming scheduled catalog")
            manager.recordInterruptEnd()
            startAutoScrollModeFromScheduler(scheduledFiles)
        } else {
            Log.d("MainActivityAuisy", "resumeAdsAfterEvent → no active slot in DB, loading default catalog")
            // Acts only when the row id is not -1 and a start was stamped; zeroing the start keeps
            // a second resume from reporting the same gap.
            if (defaultStatRowId != -1 && defaultInterruptStartMs > 0L) {
                // Whole seconds, truncated: a gap of 2,900 ms gives 2, and any gap under 1,000 ms
                // gives 0 and goes unreported.
                val interruptSec = (System.currentTimeMillis() - defaultInterruptStartMs) / 1000L
                defaultInterruptStartMs = 0L
                defaultPlayingStartMs   = System.currentTimeMillis()
                if (interruptSec > 0L) {
                    // The report runs on a new IO scope, so the switch to default scrolling does
                    // not wait for it.
                    CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                        defaultInterruptReport(interruptSec)
                    }
                }
            }
            startAutoScrollMode()
        }
    }
}
