package com.mellatix.displaypolauisytechnology.utils

import android.content.Context
import android.util.Log
import com.mellatix.displaypolauisytechnology.database.entity.SchedulerEntity
import com.mellatix.displaypolauisytechnology.database.entity.StatisticEntity
import com.mellatix.displaypolauisytechnology.database.repository.ContentRepository
import com.mellatix.displaypolauisytechnology.database.repository.SchedulerRepository
import com.mellatix.displaypolauisytechnology.database.repository.StatisticRepository
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

/**
 * CatalogSchedulerManager
 *
 * • Polls SchedulerRepository every CHECK_INTERVAL_MS.
 * • Only MATCHES the current wall-clock time – no auto-time assignment.
 * • When a catalog slot starts  → opens a StatisticEntity row + collects files.
 * • When a catalog slot ends    → closes the StatisticEntity row.
 * • During interrupts           → records interrupt start/end.
 * • Every full cycle            → increments cycle_count.
 *
 * Statistic values written here:
 *   scheduler_id, scheduler_name, catalog_id, catalog_name,
 *   start_date    → set when slot first becomes active
 *   end_date      → set when slot ends / activity stops
 *   total_running_time → running seconds while catalog is playing
 *   cycle_count   → incremented after every full playlist cycle
 *   interrupt_count → incremented when an interrupt fires
 *   interrupt_time → seconds spent ONLY inside interrupts
 */
class CatalogSchedulerManager(
    private val context: Context,
    private val onScheduledCatalogFound: (SchedulerEntity, List<File>) -> Unit,
    private val onScheduledCatalogEnded: () -> Unit
) {
    private val TAG = "CatalogSchedulerMgr"
    /**
     * Polling every 30 s is shorter than the one-minute match granularity, so every minute gets
     * sampled. A slot start is seen up to about 30 s late.
     */
    private val CHECK_INTERVAL_MS = 30_000L

    // ── Coroutine scope ───────────────────────────────────────────────────────
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private var job: Job? = null

    /** A polling tick and a pending-slot switch change the slot and its statistic row one at a time. */
    private val stateLock = Mutex()

    // ── State ─────────────────────────────────────────────────────────────────

    /** Row ID of the scheduler row currently driving the active slot */
    private var activeSlotRowId: Int? = null

    /** Catalog files for the active slot */
    var activeFiles: List<File> = emptyList()
        private set

    /** The scheduler entity that owns the active / pending slot */
    var activeScheduler: SchedulerEntity? = null
        private set

    /** A schedule-assigned catalog is actively playing */
    var isSlotActive: Boolean = false
        private set

    /** A slot that arrived mid-cycle and is waiting for the boundary */
    private var pendingSlot: Pair<SchedulerEntity, List<File>>? = null

    // ── Statistic tracking ────────────────────────────────────────────────────

    /** Statistic row currently open for the active slot (-1 = none) */
    private var statRowId: Int = -1

    /**
     * The "yyyy-MM-dd" date string that was passed to openStatRow()
     * for the currently open statRowId.  Used by recordCycleCompleted()
     * to detect midnight rollovers without querying the repo.
     * Empty string = no open row.
     */
    private var currentStatRowCreateDate: String = ""

    /**
     * Epoch-ms when the current play segment started (0 = not playing).
     * Reset every time a flush happens or a slot opens/closes.
     */
    private var playingStartMs: Long = 0L

    /**
     * True while an interrupt is actively running.
     * Set via recordInterruptStart/End.
     */
    private var interruptActive: Boolean = false

    /**
     * Epoch-ms when the current interrupt started (0 = no active interrupt).
     * Used to accumulate total interrupt time across multiple non-overlapping interrupts.
     */
    private var interruptStartMs: Long = 0L

    // A new formatter on each use, since the IO threads format at the same time. Minutes are
    // compared with the server's times, so they are written in Latin digits whatever the locale.
    private val timeFormat     get() = SimpleDateFormat("HH:mm:ss",            Locale.getDefault())
    private val minuteFormat   get() = SimpleDateFormat("HH:mm",               Locale.US)
    private val dateFormat     get() = SimpleDateFormat("yyyy-MM-dd",          Locale.getDefault())
    private val dateTimeFormat get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    // ── Public API ────────────────────────────────────────────────────────────

    fun start() {
        // Stopping first prevents two polling loops when start() is called twice, and it closes
        // any open statistic row.
        stop()
        Log.d(TAG, "▶ Scheduler polling started (interval=${CHECK_INTERVAL_MS / 1000}s)")
        job = scope.launch {
            while (isActive) {
                stateLock.withLock { checkAndDispatch() }
                // The check runs right after start() and the delay follows it, so the period is 30
                // s plus the time one check takes.
                delay(CHECK_INTERVAL_MS)
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
        // Flush and close any open statistic row, before its id and clocks are reset below
        if (statRowId != -1) {
            runBlocking { finaliseStatRow() }
        }
        activeSlotRowId = null
        isSlotActive    = false
        activeFiles     = emptyList()
        activeScheduler = null
        pendingSlot     = null
        statRowId       = -1
        currentStatRowCreateDate = ""
        playingStartMs  = 0L
        interruptActive = false
        interruptStartMs = 0L
        Log.d(TAG, "■ Scheduler polling stopped")
    }

    /**
     * Call this when a full playlist cycle has completed.
     * Increments cycle_count for the currently open statistic row.
     *
     * Also detects a midnight rollover: if the calendar date has advanced since
     * [currentStatRowCreateDate] was set, the current row is finalised (end_date =
     * now) and a fresh row for the new date is opened before
     * the increment is applied.
     */
    fun recordCycleCompleted() {
        if (statRowId == -1) return
        val schedulerSnapshot = activeScheduler ?: return
        // The row id is captured before launching because statRowId can change before the
        // coroutine runs.
        val capturedRowId     = statRowId
        scope.launch {
            try {
                val nowDate = dateFormat.format(Date())

                // An empty date means the row's creation date is unknown, so the same-day path is
                // taken.
                if (currentStatRowCreateDate.isNotEmpty() && nowDate != currentStatRowCreateDate) {
                    // ── Date boundary crossed — close old row, open new one ──
                    Log.d(TAG, "Date rollover detected ($currentStatRowCreateDate → $nowDate): " +
                            "finalising old row id=$capturedRowId")
                    // finaliseStatRow flushes play time, writes end_date and resets statRowId to
                    // -1. openStatRow then sets the new id, which stays -1 if the open failed.
                    finaliseStatRow()
                    // Open a fresh row for the new day
                    openStatRow(schedulerSnapshot)
                    // Increment cycle_count on the newly opened row
                    val newRowId = statRowId
                    if (newRowId != -1) {
                        StatisticRepository.getInstance(context).incrementCycleCount(newRowId)
                        Log.d(TAG, "Statistic [$newRowId] cycle_count +1 (new-day row)")
                    }
                } else {
                    // ── Normal same-day path ──────────────────────────────────────
                    if (capturedRowId != -1) {
                        StatisticRepository.getInstance(context).incrementCycleCount(capturedRowId)
                        Log.d(TAG, "Statistic [$capturedRowId] cycle_count +1")
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "recordCycleCompleted error: ${e.message}", e)
            }
        }
    }

    /**
     * Call this the moment an interrupt STARTS.
     * Increments interrupt_count and flushes any pending play time.
     * Also starts tracking interrupt duration so recordInterruptEnd() can
     * add the elapsed seconds to interrupt_time.
     */
    fun recordInterruptStart() {
        val capturedRowId = statRowId
        // Only one interrupt is tracked at a time. A second start before its end is ignored, as is
        // any start while no row is open.
        if (capturedRowId == -1 || interruptActive) return
        // Flush play time accumulated so far before interrupt hijacks playback
        flushRunningTime(capturedRowId)
        interruptActive  = true
        interruptStartMs = System.currentTimeMillis()
        scope.launch {
            try {
                StatisticRepository.getInstance(context).incrementInterruptCount(capturedRowId)
                Log.d(TAG, "Statistic [$capturedRowId] interrupt_count +1  (interrupt started)")
            } catch (e: Exception) {
                Log.e(TAG, "recordInterruptStart error: ${e.message}", e)
            }
        }
    }

    /**
     * Call this the moment an interrupt ENDS.
     * Adds the elapsed interrupt duration to interrupt_time and
     * resets the play-time clock so post-interrupt play is measured cleanly.
     */
    fun recordInterruptEnd() {
        val capturedRowId = statRowId
        if (capturedRowId == -1 || !interruptActive) return
        // Integer division truncates: 1999 ms gives 1 s. An interrupt shorter than 1000 ms gives 0
        // and is not written.
        val interruptSec = (System.currentTimeMillis() - interruptStartMs) / 1000L
        interruptActive  = false
        interruptStartMs = 0L
        // Reset play clock so post-interrupt play time isn’t inflated by the interrupt duration
        playingStartMs = System.currentTimeMillis()
        scope.launch {
            try {
                if (interruptSec > 0) {
                    StatisticRepository.getInstance(context)
                        .addInterruptTime(capturedRowId, interruptSec)
                    Log.d(TAG, "Statistic [$capturedRowId] interrupt_time +${interruptSec}s")
                }
            } catch (e: Exception) {
                Log.e(TAG, "recordInterruptEnd error: ${e.message}", e)
            }
        }
    }

    /**
     * Call this when the current playlist ends.
     * Closes the old statistic row and opens a new one for the pending slot.
     * Also starts playback of the pending slot immediately.
     */
    fun consumePendingSlot(): Boolean {
        // Returns false when nothing is queued. A true result means only that the switch was
        // launched: the state change and callback follow asynchronously.
        val (scheduler, files) = pendingSlot ?: return false
        pendingSlot = null
        Log.d(TAG, "consumePendingSlot → switching to '${scheduler.catalogName}' (${files.size} files)")
        scope.launch {
            stateLock.withLock {
                // Close old statistic row
                finaliseStatRow()
                // Open a fresh row for the pending slot and commit it as the active slot
                startSlot(scheduler, files)
            }
        }
        return true
    }

    // ── Internal ──────────────────────────────────────────────────────────────

    private suspend fun checkAndDispatch() {
        try {
            val now         = Date()
            val currentTime = timeFormat.format(now)         // "HH:mm:ss"  – for logging
            val currentMin  = minuteFormat.format(now)       // "HH:mm"     – for comparison

            Log.d(TAG, "Tick → currentTime=$currentTime (matchingAs=$currentMin) | activeSlotRowId=$activeSlotRowId")

            val schedulerRepo = SchedulerRepository.getInstance(context)
            val contentRepo   = ContentRepository.getInstance(context)

            // ── 1. Load every scheduler row ───────────────────────────────────────
            val allSchedulers = schedulerRepo.getAll().first()

            // An empty table is treated like no matching window, so any active slot is ended.
            if (allSchedulers.isEmpty()) {
                Log.d(TAG, "Scheduler table is empty – nothing to match")
                handleNoActiveSlot()
                return
            }

            // ── 2. MATCH that runs RIGHT NOW (truncate DB seconds to match HH:mm) ──
            val matching = allSchedulers.firstOrNull { s ->
                if (s.startTime.isEmpty() || s.endTime.isEmpty()) return@firstOrNull false
                // take(5) drops the seconds, so a start of "10:30:45" already matches at 10:30:00.
                // Matching has one-minute granularity.
                val s1 = s.startTime.take(5)   // "10:30:00" → "10:30"
                val s2 = s.endTime.take(5)     // "11:45:00" → "11:45"
                // Times are compared as zero-padded "HH:mm" strings, so text order equals clock
                // order. The end minute is exclusive: a window "10:30"–"11:45" matches from 10:30
                // up to 11:44. A window that crosses midnight, such as "23:00"–"01:00", never
                // matches, because no value is both >= "23:00" and < "01:00". When windows
                // overlap, the first row returned by getAll() wins.
                currentMin >= s1 && currentMin < s2
            }

            if (matching == null) {
                Log.d(TAG, "No scheduler matches currentTime=$currentTime")
                handleNoActiveSlot()
                return
            }

            // ── 3. Matched ────────────────────────────────────────────────────────
            Log.d(TAG, "✅ Active slot → rowId=${matching.id} schedulerId=${matching.schedulerId} " +
                    "name='${matching.schedulerName}' catalogId=${matching.catalogId} " +
                    "window=[${matching.startTime} – ${matching.endTime}]")

            // ── 4. Same slot as before → nothing to do ────────────────────────────
            if (activeSlotRowId != null && matching.id == activeSlotRowId) {
                Log.d(TAG, "Same slot (rowId=${matching.id}) still active – no change")
                return
            }

            // ── 5. Query content rows for this catalog ────────────────────────────
            val contentList = contentRepo
                .getByCatalogId(matching.catalogId)
                .first()
                .sortedBy { it.position }

            // Returning here leaves activeSlotRowId unchanged, so the same catalog is retried on
            // every tick until content appears. Any earlier slot state stays as it was.
            if (contentList.isEmpty()) {
                Log.w(TAG, "No content rows for catalogId=${matching.catalogId}")
                return
            }

            // ── 6. Map to existing local File(filePathLocal) ──────────────────────
            val files = contentList
                .filter { it.filePathLocal.isNotEmpty() }
                .map { File(it.filePathLocal) }
                .filter { it.exists() }

            // Rows with an empty path or a file that no longer exists are skipped. If none remain,
            // the slot is retried on the next tick.
            if (files.isEmpty()) {
                Log.w(TAG, "Content rows found but local files missing for catalogId=${matching.catalogId}")
                return
            }

            Log.d(TAG, "Dispatching ${files.size} file(s) to ads session:")
            files.forEach { f -> Log.d(TAG, "  → ${f.name}  (${f.length() / 1024} KB)") }

            // ── 7. If a catalog is already playing, queue this slot for next boundary ──
            if (isSlotActive) {
                Log.d(TAG, "New slot detected while catalog is playing — deferring to next cycle boundary. " +
                        "Pending: '${matching.catalogName}' (rowId=${matching.id})")
                pendingSlot = Pair(matching, files)
                // Setting the pending slot's id here makes step 4 return early on later ticks, so
                // the same slot is not queued again. If no window matches before the pending slot
                // is consumed, handleNoActiveSlot drops it.
                activeSlotRowId = matching.id   // track it so we don't re-queue on next tick
                return
            }

            // ── 8. Nothing playing — open statistic row + start playback now ──────
            if (statRowId != -1) finaliseStatRow()           // safety close
            startSlot(matching, files)
        } catch (e: Exception) {
            Log.e(TAG, "Error in checkAndDispatch: ${e.message}", e)
        }
    }

    /**
     * Read-only query: return the current slot's catalog files WITHOUT
     * queuing or changing any state.  Safe to call any number of times.
     * Must be called from a coroutine (suspending).
     */
    suspend fun queryCurrentSlotFiles(): List<File> = withContext(Dispatchers.IO) {
        try {
            val now        = Date()
            val currentMin = minuteFormat.format(now)

            val schedulerRepo = SchedulerRepository.getInstance(context)
            val contentRepo   = ContentRepository.getInstance(context)

            val allSchedulers = schedulerRepo.getAll().first()
            if (allSchedulers.isEmpty()) return@withContext emptyList()

            val matching = allSchedulers.firstOrNull { s ->
                if (s.startTime.isEmpty() || s.endTime.isEmpty()) return@firstOrNull false
                val s1 = s.startTime.take(5)
                val s2 = s.endTime.take(5)
                currentMin >= s1 && currentMin < s2
            } ?: return@withContext emptyList()

            val contentList = contentRepo
                .getByCatalogId(matching.catalogId)
                .first()
                .sortedBy { it.position }

            val files = contentList
                .filter { it.filePathLocal.isNotEmpty() }
                .map { File(it.filePathLocal) }
                .filter { it.exists() }

            Log.d(TAG, "queryCurrentSlotFiles → catalogId=${matching.catalogId} files=${files.size}")
            files
        } catch (e: Exception) {
            Log.e(TAG, "queryCurrentSlotFiles error: ${e.message}", e)
            emptyList()
        }
    }

    /** Opens a statistic row for [scheduler], commits it as the active slot and starts its playback. */
    private suspend fun startSlot(scheduler: SchedulerEntity, files: List<File>) {
        openStatRow(scheduler)
        activeSlotRowId = scheduler.id
        isSlotActive    = true
        activeFiles     = files
        activeScheduler = scheduler
        // Both callbacks are always invoked on the main thread.
        withContext(Dispatchers.Main) {
            onScheduledCatalogFound(scheduler, files)
        }
    }

    private suspend fun handleNoActiveSlot() {
        // When already idle, this returns early, so onScheduledCatalogEnded fires once per slot
        // end and not on every tick.
        if (activeSlotRowId == null) return  // was already idle
        Log.d(TAG, "Slot rowId=$activeSlotRowId ended – notifying")
        finaliseStatRow()
        activeSlotRowId  = null
        isSlotActive     = false
        activeFiles      = emptyList()
        activeScheduler  = null
        pendingSlot      = null
        statRowId        = -1
        currentStatRowCreateDate = ""
        interruptActive  = false
        interruptStartMs = 0L
        playingStartMs   = 0L
        withContext(Dispatchers.Main) {
            onScheduledCatalogEnded()
        }
    }

    // ── Statistic helpers ─────────────────────────────────────────────────────

    /**
     * Opens a StatisticEntity row for a newly started slot.
     * start_date is set to now; end_date is left empty until the slot ends.
     *
     * If a row for the same (schedulerId, catalogId, today's date) already exists,
     * it is reused – no duplicate row is inserted; we just resume tracking on the
     * existing row.  A new row is only created when no same-day row exists yet.
     */
    private suspend fun openStatRow(scheduler: SchedulerEntity) {
        try {
            val repo      = StatisticRepository.getInstance(context)
            val now       = Date()
            // Rows are matched on the date-only field, so a slot restarted later the same day
            // resumes the existing row.
            val todayDate = dateFormat.format(now)   // compare on the date field, not the timestamp

            // ── 1. Check for an existing same-day row for this scheduler+catalog ──
            val existingToday = repo.getRowBySchedulerIdCatalogIdAndDate(
                schedulerId = scheduler.schedulerId,
                catalogId   = scheduler.catalogId,
                createDate  = todayDate
            )

            // A reused row keeps its original start_date. Running, interrupt and cycle totals keep
            // adding onto that same-day row.
            if (existingToday != null) {
                // Row already exists for today – just resume tracking on it
                statRowId                = existingToday.id
                currentStatRowCreateDate = todayDate
                playingStartMs           = System.currentTimeMillis()
                interruptActive          = false
                interruptStartMs         = 0L
                Log.d(TAG, "Statistic row reused for today: id=$statRowId  " +
                        "catalog='${scheduler.catalogName}'  date=$todayDate")
                return
            }

            // ── 2. No same-day row yet → insert a fresh one ───────────────────────
            val entity = StatisticEntity(
                schedulerId   = scheduler.schedulerId,
                schedulerName = scheduler.schedulerName,
                catalogId     = scheduler.catalogId,
                catalogName   = scheduler.catalogName,
                startDate     = dateTimeFormat.format(now),
                createDate    = todayDate
            )
            // insert returns the new row id as a Long. It is narrowed to Int to match statRowId.
            val newId                = repo.insert(entity).toInt()
            statRowId                = newId
            currentStatRowCreateDate = todayDate
            playingStartMs           = System.currentTimeMillis()
            interruptActive          = false
            interruptStartMs         = 0L
            Log.d(TAG, "Statistic row opened: id=$statRowId  catalog='${scheduler.catalogName}'  start=${entity.startDate}")
        } catch (e: Exception) {
            Log.e(TAG, "openStatRow error: ${e.message}", e)
            // With statRowId at -1, the record* methods and finaliseStatRow do nothing until a row
            // is opened again.
            statRowId = -1
        }
    }

    /**
     * Finalises the currently open statistic row:
     *   • flushes any outstanding play and interrupt time
     *   • sets end_date = now
     */
    private suspend fun finaliseStatRow() {
        val rowId = statRowId
        if (rowId == -1) return
        try {
            val repo = StatisticRepository.getInstance(context)
            // Flush final play time
            if (!interruptActive && playingStartMs > 0) {
                flushRunningTime(rowId)
            }
            // Flush final interrupt time if an interrupt was still active when the slot ended
            if (interruptActive && interruptStartMs > 0) {
                val interruptSec = (System.currentTimeMillis() - interruptStartMs) / 1000L
                if (interruptSec > 0) {
                    repo.addInterruptTime(rowId, interruptSec)
                    Log.d(TAG, "Statistic [$rowId] interrupt_time +${interruptSec}s (slot ended during interrupt)")
                }
                interruptActive  = false
                interruptStartMs = 0L
            }
            val endDate = dateTimeFormat.format(Date())
            repo.setEndDate(rowId, endDate)
            Log.d(TAG, "Statistic row closed: id=$rowId  end=$endDate")
        } catch (e: Exception) {
            Log.e(TAG, "finaliseStatRow error: ${e.message}", e)
        }
        // The row is released even if the end_date write failed, so the next slot never reuses it.
        statRowId = -1
        playingStartMs = 0L
        currentStatRowCreateDate = ""
    }

    /**
     * Adds elapsed play time since last flush to total_running_time,
     * then resets the play clock.
     */
    private fun flushRunningTime(rowId: Int) {
        val now = System.currentTimeMillis()
        if (playingStartMs <= 0) return
        val elapsedSec = (now - playingStartMs) / 1000L
        // The clock is reset before the zero check, so sub-second remainders are dropped on every
        // flush. For example, 2700 ms is counted as 2 s and the 700 ms is lost.
        playingStartMs = now   // reset for next segment
        if (elapsedSec <= 0) return
        scope.launch {
            try {
                StatisticRepository.getInstance(context).addRunningTime(rowId, elapsedSec)
                Log.d(TAG, "Statistic [$rowId] total_running_time +${elapsedSec}s")
            } catch (e: Exception) {
                Log.e(TAG, "flushRunningTime error: ${e.message}", e)
            }
        }
    }
}
