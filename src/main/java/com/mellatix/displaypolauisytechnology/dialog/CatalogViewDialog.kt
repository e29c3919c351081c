/*
 * Shows a full-screen dialog with three tabbed sections: media files from the catalog parser in a
 * two-column grid, scheduler rows read from the database, and HTML files at the root of assets.
 * onCreate builds the views and tabs, then fills each section. The catalog and HTML lists load on
 * the main thread. Scheduler rows are fetched on IO and applied back on Main through a scope that
 * dismiss cancels. The delete button, wired in loadSchedulerData, asks for confirmation and then
 * removes files named by content rows, subfolders of filesDir/catalogscheduler and both tables, in
 * that order.
 */
package com.mellatix.displaypolauisytechnology.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.mellatix.displaypolauisytechnology.adapter.CatalogMediaAdapter
import com.mellatix.displaypolauisytechnology.adapter.HtmlPageAdapter
import com.mellatix.displaypolauisytechnology.adapter.HtmlPageItem
import com.mellatix.displaypolauisytechnology.adapter.SchedulerAdapter
import com.mellatix.displaypolauisytechnology.database.repository.ContentRepository
import com.mellatix.displaypolauisytechnology.database.repository.SchedulerRepository
import com.mellatix.displaypolauisytechnology.databinding.DialogCatalogViewBinding
import com.mellatix.displaypolauisytechnology.parser.ImageCatalogParser
import com.google.android.material.tabs.TabLayout
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

/**
 * Dialog to view all catalog media files, scheduler data from the DB,
 * and a list of HTML pages bundled in assets/.
 */
class CatalogViewDialog(context: Context) : Dialog(context) {

    companion object {
        /**
         * Tag shared by every log line in this dialog, so one logcat filter shows the whole flow.
         */
        private const val TAG = "CatalogViewDialog"
    }

    /**
     * Assigned in onCreate; every method here reads it, so none may run before the dialog is
     * created.
     */
    private lateinit var binding: DialogCatalogViewBinding
    /**
     * Stays null when the catalog is empty or loading fails, since it is only assigned after at
     * least one file is found.
     */
    private var catalogMediaAdapter: CatalogMediaAdapter? = null
    /**
     * SupervisorJob keeps a failing launch from cancelling its siblings, and Dispatchers.Main lets
     * each launch body touch views directly. Once dismiss cancels it, the scope starts no further
     * coroutines, so this instance can't load or delete again.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because window features can't be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogCatalogViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Called after setContentView so the dialog fills the screen instead of wrapping its
        // content; window may be null, hence the safe call.
        window?.setLayout(
            android.app.ActionBar.LayoutParams.MATCH_PARENT,
            android.app.ActionBar.LayoutParams.MATCH_PARENT
        )

        // setupViews runs first so the catalog grid already has its layout manager when
        // loadCatalogData sets the adapter.
        setupViews()
        setupTabs()
        loadCatalogData()     // synchronous
        loadSchedulerData()   // async — reads from the DB
        loadHtmlPages()       // synchronous — reads asset filenames
    }

    override fun dismiss() {
        // Cancelling here means a pending scheduler load or deletion does not touch views after
        // the dialog closes. A block already inside withContext finishes its IO work before the
        // cancellation takes effect.
        scope.cancel()
        super.dismiss()
    }

    private fun setupViews() {
        // Two columns per row.
        binding.recyclerViewCatalog.layoutManager = GridLayoutManager(context, 2)
        binding.btnClose.setOnClickListener { dismiss() }
    }

    private fun setupTabs() {
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("Catalog"))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("Scheduler"))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("HTML Pages"))

        // The listener is attached after the tabs are added, so the automatic selection of the
        // first tab does not trigger it; which section shows at start comes from the layout.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab positions 0, 1 and 2 map to the three sections, so exactly one section is
                // visible after any selection.
                binding.sectionCatalog.visibility    = if (tab.position == 0) View.VISIBLE else View.GONE
                binding.sectionScheduler.visibility  = if (tab.position == 1) View.VISIBLE else View.GONE
                binding.sectionHtmlPages.visibility  = if (tab.position == 2) View.VISIBLE else View.GONE
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    // ─────────────────────────────────────────────────────────────────────────
    // CATALOG TAB  — lists all media files in the catalog
    // ─────────────────────────────────────────────────────────────────────────

    private fun loadCatalogData() {
        try {
            // Read synchronously on the main thread, so a large catalog delays the dialog's first
            // frame.
            val mediaFiles = ImageCatalogParser.getAllMediaFilesInCatalog(context)

            if (mediaFiles.isEmpty()) {
                binding.recyclerViewCatalog.visibility = View.GONE
                binding.tvEmptyMessage.visibility      = View.VISIBLE
                binding.tvCatalogCount.text            = "No catalogs available"
                Log.d(TAG, "No catalog files found")
                return
            }

            binding.recyclerViewCatalog.visibility = View.VISIBLE
            binding.tvEmptyMessage.visibility      = View.GONE

            // Each extension falls into at most one bucket, and gif is not in the image list. For
            // a.jpg, b.GIF, c.mp4 and d.txt the result is "Total: 4 files | Images: 1 | GIFs: 1 |
            // Videos: 1"; d.txt counts only in the total.
            val imageCount = mediaFiles.count { isImageFile(it.extension) }
            val videoCount = mediaFiles.count { isVideoFile(it.extension) }
            val gifCount   = mediaFiles.count { it.extension.lowercase() == "gif" }

            binding.tvCatalogCount.text = buildString {
                append("Total: ${mediaFiles.size} files")
                if (imageCount > 0) append(" | Images: $imageCount")
                if (gifCount   > 0) append(" | GIFs: $gifCount")
                if (videoCount > 0) append(" | Videos: $videoCount")
            }

            // The adapter decides isVideo for each item and passes the click back here.
            catalogMediaAdapter = CatalogMediaAdapter(context, mediaFiles) { file, isVideo ->
                handleMediaClick(file, isVideo)
            }
            binding.recyclerViewCatalog.adapter = catalogMediaAdapter

            Log.d(TAG, "Loaded ${mediaFiles.size} catalog files")

        } catch (e: Exception) {
            // Only the empty-message view shows the error; tvCatalogCount keeps whatever text it
            // had.
            Log.e(TAG, "Error loading catalog data: ${e.message}", e)
            binding.recyclerViewCatalog.visibility = View.GONE
            binding.tvEmptyMessage.visibility      = View.VISIBLE
            binding.tvEmptyMessage.text            = "Error loading catalog data:\n${e.message}"
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // SCHEDULER TAB  — reads all scheduler rows from the local DB
    // ─────────────────────────────────────────────────────────────────────────

    private fun loadSchedulerData() {
        scope.launch {
            try {
                val schedulers = withContext(Dispatchers.IO) {
                    // first() takes a single emission and stops collecting, so the list is a
                    // snapshot that does not update while the dialog is open.
                    SchedulerRepository.getInstance(context).getAll().first()
                }

                // Latin digits whatever the locale, as in the stored times it is compared with.
                val currentTime = SimpleDateFormat("HH:mm", Locale.US)
                    .format(Date())

                if (schedulers.isEmpty()) {
                    binding.recyclerViewScheduler.visibility = View.GONE
                    binding.tvEmptyScheduler.visibility      = View.VISIBLE
                    binding.btnDeleteAllSchedulers.visibility = View.GONE
                    binding.tvSchedulerCount.text            = "No schedulers found in database"
                    Log.d(TAG, "Scheduler table is empty")
                } else {
                    // Times are compared as text on their first five characters, which matches
                    // time order only for zero-padded "HH:mm". For example, at "14:30" a row from
                    // "09:00:00" to "17:00" counts as active. A window crossing midnight, such as
                    // 22:00 to 06:00, never counts, and rows with times shorter than five
                    // characters are skipped.
                    val activeCount = schedulers.count { scheduler ->
                        scheduler.startTime.length >= 5 &&
                        scheduler.endTime.length   >= 5 &&
                        currentTime >= scheduler.startTime.take(5) &&
                        currentTime <  scheduler.endTime.take(5)
                    }

                    binding.tvSchedulerCount.text = buildString {
                        append("${schedulers.size} scheduler(s) in database")
                        if (activeCount > 0) append("  |  $activeCount currently active")
                    }

                    binding.recyclerViewScheduler.layoutManager = LinearLayoutManager(context)
                    // The adapter receives the same currentTime string the count used, so both
                    // reflect one moment.
                    binding.recyclerViewScheduler.adapter = SchedulerAdapter(schedulers, currentTime)
                    binding.recyclerViewScheduler.visibility  = View.VISIBLE
                    binding.tvEmptyScheduler.visibility       = View.GONE
                    binding.btnDeleteAllSchedulers.visibility = View.VISIBLE

                    Log.d(TAG, "Loaded ${schedulers.size} schedulers")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error loading scheduler data: ${e.message}", e)
                binding.tvSchedulerCount.text            = "Error loading scheduler data"
                binding.tvEmptyScheduler.visibility      = View.VISIBLE
                binding.tvEmptyScheduler.text            = "Error: ${e.message}"
                binding.btnDeleteAllSchedulers.visibility = View.GONE
            }
        }

        // Wired synchronously, before the coroutine finishes; the coroutine only controls whether
        // the button is visible.
        binding.btnDeleteAllSchedulers.setOnClickListener {
            confirmAndDeleteAllSchedulers()
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // DELETE ALL SCHEDULERS
    // ─────────────────────────────────────────────────────────────────────────

    private fun confirmAndDeleteAllSchedulers() {
        // Nothing is deleted unless the positive button is pressed; Cancel with a null listener
        // just closes the alert.
        AlertDialog.Builder(context)
            .setTitle("Delete All Schedulers")
            .setMessage(
                "This will permanently delete:\n\n" +
                "• All scheduler entries from the database\n" +
                "• All content entries from the database\n" +
                "• All subfolders inside the catalogscheduler storage folder\n\n" +
                "The catalog folder is NOT affected.\n\n" +
                "This action cannot be undone. Continue?"
            )
            .setPositiveButton("Delete All") { _, _ -> performDeleteAllSchedulers() }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun performDeleteAllSchedulers() {
        // Disabled at once so a second tap can't start another deletion while this one runs.
        binding.btnDeleteAllSchedulers.isEnabled = false
        binding.tvSchedulerCount.text = "Deleting…"

        scope.launch {
            try {
                // Both repositories are obtained before switching to IO and are shared by the
                // steps below.
                val contentRepo   = ContentRepository.getInstance(context)
                val schedulerRepo = SchedulerRepository.getInstance(context)

                withContext(Dispatchers.IO) {
                    // ── 1. Delete individual files tracked in DB ──────────────────
                    val allContent = contentRepo.getAll().first()
                    var filesDeleted = 0
                    var filesFailed  = 0
                    allContent.forEach { content ->
                        if (content.filePathLocal.isNotEmpty()) {
                            val file = File(content.filePathLocal)
                            if (file.exists()) {
                                if (file.delete()) {
                                    filesDeleted++
                                    Log.d(TAG, "Deleted file: ${file.absolutePath}")
                                } else {
                                    filesFailed++
                                    Log.w(TAG, "Could not delete file: ${file.absolutePath}")
                                }
                            }
                        }
                    }
                    Log.d(TAG, "File cleanup → deleted=$filesDeleted  failed=$filesFailed")

                    // ── 2. Wipe the subfolders of the catalogscheduler folder ─────
                    val schedulerDir = File(context.filesDir, "catalogscheduler")
                    var foldersDeleted = 0
                    // Only subdirectories are removed; plain files directly inside
                    // catalogscheduler are kept, as is the folder itself.
                    if (schedulerDir.exists() && schedulerDir.isDirectory) {
                        schedulerDir.listFiles()?.forEach { subFolder ->
                            if (subFolder.isDirectory) {
                                // True only when the subfolder itself is gone, which requires all
                                // of its contents to have been removed first.
                                val success = deleteDirectoryRecursive(subFolder)
                                if (success) {
                                    foldersDeleted++
                                    Log.d(TAG, "Deleted scheduler folder: ${subFolder.absolutePath}")
                                } else {
                                    Log.w(TAG, "Could not fully delete folder: ${subFolder.absolutePath}")
                                }
                            }
                        }
                    }
                    Log.d(TAG, "catalogscheduler folder cleanup → deleted=$foldersDeleted subfolder(s)")

                    // ── 3. Clear the DB tables ────────────────────────────────────
                    val contentRows   = contentRepo.deleteAll()
                    val schedulerRows = schedulerRepo.deleteAll()
                    Log.d(TAG, "DB cleared → content rows=$contentRows  scheduler rows=$schedulerRows")
                }

                // ── 4. Refresh UI ─────────────────────────────────────────────────
                binding.recyclerViewScheduler.adapter      = null
                binding.recyclerViewScheduler.visibility   = View.GONE
                binding.tvEmptyScheduler.visibility        = View.VISIBLE
                binding.tvEmptyScheduler.text              = "All scheduler data has been deleted.\n\nNew data will appear here after the next server sync."
                binding.tvSchedulerCount.text              = "0 scheduler(s) in database"
                binding.btnDeleteAllSchedulers.visibility  = View.GONE
                // Re-enabled while hidden, so it works again if a later refresh shows it.
                binding.btnDeleteAllSchedulers.isEnabled   = true

                Toast.makeText(
                    context,
                    "All scheduler data and files deleted successfully.",
                    Toast.LENGTH_SHORT
                ).show()
                Log.d(TAG, "Delete all schedulers completed")

            } catch (e: Exception) {
                // Steps completed before the exception are not undone, and the list still shows
                // the rows loaded earlier.
                Log.e(TAG, "Error during delete all schedulers: ${e.message}", e)
                binding.tvSchedulerCount.text            = "Error during deletion"
                binding.btnDeleteAllSchedulers.isEnabled = true
                Toast.makeText(context, "Error deleting data: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // HTML PAGES TAB  — lists all HTML page filenames found in assets/
    // ─────────────────────────────────────────────────────────────────────────

    private fun loadHtmlPages() {
        try {
            // list("") returns only the top level of assets, so HTML files in asset subfolders are
            // not listed; a null result becomes an empty list.
            val htmlFiles = context.assets.list("")
                ?.filter { it.endsWith(".html", ignoreCase = true) }
                ?.sorted()
                ?: emptyList()

            val items = htmlFiles.map { fileName ->
                val sizeBytes = try {
                    // available() on the freshly opened stream serves as the size; any failure to
                    // open, such as a name that is really a folder, yields 0.
                    context.assets.open(fileName).use { it.available().toLong() }
                } catch (e: Exception) { 0L }
                HtmlPageItem(fileName = fileName, fileSizeBytes = sizeBytes)
            }

            binding.tvHtmlPageCount.text = "${items.size} HTML page(s) found in assets"
            binding.recyclerViewHtmlPages.layoutManager = LinearLayoutManager(context)
            binding.recyclerViewHtmlPages.adapter = HtmlPageAdapter(items)

            Log.d(TAG, "Loaded ${items.size} HTML pages from assets")

        } catch (e: Exception) {
            Log.e(TAG, "Error loading HTML pages: ${e.message}", e)
            binding.tvHtmlPageCount.text = "Error loading HTML pages"
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // HELPERS
    // ─────────────────────────────────────────────────────────────────────────

    private fun handleMediaClick(file: File, isVideo: Boolean) {
        try {
            if (isVideo) {
                Log.d(TAG, "Opening video player for: ${file.name}")
                // The viewer opens as a separate dialog on top of this one, which stays open
                // underneath.
                VideoPlayerDialog(context, file).show()
            } else {
                Log.d(TAG, "Opening image viewer for: ${file.name}")
                ImageViewDialog(context, file).show()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error opening media viewer: ${e.message}", e)
        }
    }

    /**
     * Children are removed depth-first because File.delete fails on a non-empty directory. Child
     * results are ignored, so any leftover child makes the final delete return false.
     */
    private fun deleteDirectoryRecursive(directory: File): Boolean {
        if (directory.isDirectory) {
            directory.listFiles()?.forEach { deleteDirectoryRecursive(it) }
        }
        return directory.delete()
    }

    private fun isImageFile(extension: String) =
        extension.lowercase() in listOf("jpg", "jpeg", "png", "bmp", "webp")

    private fun isVideoFile(extension: String) =
        extension.lowercase() in listOf("mp4", "avi", "mkv", "mov", "wmv", "flv", "webm", "3gp", "m4v")
}
