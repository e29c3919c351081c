/*
 * Handles a JSON catalog scheduler message by rebuilding local state from scratch on a background
 * coroutine. It clears the scheduler and content tables and the catalogscheduler folder under the
 * app's files directory. It then creates one scheduler row and one folder per structure block,
 * downloads each media file over HTTP into that folder, and records a content row for each media
 * entry that passes the name checks. handle validates the message and launches sync under a shared
 * mutex; sync uses the download, containment and deletion helpers, and both paths end in
 * dispatchAck, which sends a JSON acknowledgement on the main thread. The two path getters rebuild
 * the same folder layout.
 */
package com.mellatix.displaypolauisytechnology.parser

import android.content.Context
import android.util.Log
import com.mellatix.displaypolauisytechnology.database.entity.ContentEntity
import com.mellatix.displaypolauisytechnology.database.entity.SchedulerEntity
import com.mellatix.displaypolauisytechnology.database.repository.ContentRepository
import com.mellatix.displaypolauisytechnology.database.repository.SchedulerRepository
import com.mellatix.displaypolauisytechnology.model.parser.CatalogSchedulerAcknowledgement
import com.mellatix.displaypolauisytechnology.model.parser.CatalogSchedulerMessage
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object CatalogSchedulerParser {

    private const val TAG         = "CatalogScheduler"
    /**
     * Directory under context.filesDir that every sync deletes and recreates; the path getters at
     * the end build on it too.
     */
    private const val ROOT_FOLDER = "catalogscheduler"
    /**
     * Lives in the singleton object, so it is shared by every call to handle and serializes all
     * sync runs.
     */
    private val syncMutex         = Mutex()

    /**
     * Malformed JSON, an empty Action, a null ScheduleCatalogInfo or an empty CatalogInfo list all
     * return without an ack. Only a launched sync ever calls onSendAck, and a null callback means
     * no ack is sent.
     */
    fun handle(
        context: Context,
        message: String,
        merchantName: String = "",
        posName: String = "",
        serialNumber: String = "",
        onSendAck: ((String) -> Unit)? = null
    ) {
        try {
            // Gson returns null for an empty message, so the next line throws and the outer catch
            // only logs it.
            val parsed = Gson().fromJson(message, CatalogSchedulerMessage::class.java)

            if (parsed.action.isEmpty()) {
                Log.w(TAG, "Empty Action in catalogscheduler message – ignoring")
                return
            }

            val info = parsed.scheduleCatalogInfo
            if (info == null) {
                Log.w(TAG, "ScheduleCatalogInfo is null – ignoring")
                return
            }

            if (info.catalogInfo.isEmpty()) {
                Log.w(TAG, "CatalogInfo list is empty – ignoring")
                return
            }

            Log.d(TAG, "Received catalogscheduler | SchedulerId=${info.schedulerId} " +
                    "name='${info.schedulerName}' catalogs=${info.catalogInfo.size}")

            // handle returns at once and the ack arrives later from the coroutine. One sync runs
            // at a time, as each clears the tables and the folder the other fills, and a failure
            // inside it is acked as an error.
            CoroutineScope(Dispatchers.IO).launch {
                syncMutex.withLock {
                    try {
                        sync(context, parsed, merchantName, posName, serialNumber, onSendAck)
                    } catch (e: Exception) {
                        Log.e(TAG, "catalogscheduler sync failed: ${e.message}", e)
                        dispatchAck(parsed, merchantName, posName, serialNumber, "error", "Sync failed", onSendAck)
                    }
                }
            }

        } catch (e: Exception) {
            // Only parse and validation failures land here; the caller gets no acknowledgement for
            // them.
            Log.e(TAG, "Failed to parse catalogscheduler message: ${e.message}", e)
        }
    }

    /**
     * Wipes the tables before any download and inserts only after all downloads finish. If an
     * exception escapes in between, the tables stay empty, and handle acks an error.
     */
    private suspend fun sync(
        context: Context,
        parsed: CatalogSchedulerMessage,
        merchantName: String,
        posName: String,
        serialNumber: String,
        onSendAck: ((String) -> Unit)?
    ) {
        val schedulerRepo = SchedulerRepository.getInstance(context)
        val contentRepo   = ContentRepository.getInstance(context)
        // The non-null assertion holds because handle returns early when this is null.
        val info          = parsed.scheduleCatalogInfo!!

        // ── STEP 1 ────────────────────────────────────────────
        schedulerRepo.deleteAll()
        contentRepo.deleteAll()
        Log.d(TAG, "STEP 1 – scheduler & content tables cleared")

        // ── STEP 2 ────────────────────────────────────────────
        val rootFolder = File(context.filesDir, ROOT_FOLDER)
        // Deleting first means files from structures missing in the new message do not linger.
        if (rootFolder.exists()) {
            deleteRecursive(rootFolder)
        }

        // ── STEP 3 ────────────────────────────────────────────
        val rootCreated = rootFolder.mkdirs()
        // mkdirs also returns false if the folder still exists, so a delete that left files behind
        // aborts the sync with an error ack.
        if (!rootCreated) {
            Log.e(TAG, "STEP 3 – Failed to create 'catalogscheduler' – aborting sync")
            dispatchAck(parsed, merchantName, posName, serialNumber,
                "error", "Failed to create storage folder", onSendAck)
            return
        }

        // ── STEP 4, 5, 6, 7 ───────────────────────────────────
        var totalSuccess = 0
        var totalFail    = 0

        val allSchedulerEntities = mutableListOf<SchedulerEntity>()
        val allContentEntities   = mutableListOf<ContentEntity>()

        for (catalogInfoItem in info.catalogInfo) {
            for (structure in catalogInfoItem.structureData) {

                val catalogStructureName = structure.catalogStructureName.trim()
                val catalogId            = structure.catalogId.toString()
                val catalogName          = structure.catalogName.trim()
                val structureId          = structure.structureId.toString()

                // Folder name: use CatalogName if present, else fall back to CatalogStructureName
                val folderName = if (catalogName.isNotEmpty()) catalogName else catalogStructureName

                // For example, a CatalogName of "  " trims to empty and falls back to
                // CatalogStructureName. If both are empty, the block gets no scheduler row and its
                // media count as failures.
                if (folderName.isEmpty()) {
                    Log.w(TAG, "Both CatalogName and CatalogStructureName are empty – skipping structure block")
                    totalFail += structure.imageData.size
                    continue
                }

                // The scheduler row is added before the folder checks below. A structure whose
                // folder is rejected or cannot be created still gets a row, but no content rows.
                allSchedulerEntities.add(
                    SchedulerEntity(
                        schedulerId          = info.schedulerId.toString(),
                        schedulerName        = info.schedulerName,
                        catalogId            = catalogId,
                        catalogName          = catalogName,
                        catalogStructureName = catalogStructureName,
                        structureId          = structureId,
                        startTime            = structure.startTime,
                        endTime              = structure.endTime,
                        position             = structure.position
                    )
                )

                // Structures with the same folder name share one folder, and same-named files from
                // later blocks overwrite earlier ones.
                val structureFolder = File(rootFolder, folderName)

                // Rejects names such as "../x" that escape the root, and names such as "." that
                // resolve to the root itself.
                if (!isInsideFolder(rootFolder, structureFolder)) {
                    Log.e(TAG, "STEP 4 – Folder name resolves outside root folder: $folderName")
                    totalFail += structure.imageData.size
                    continue
                }

                // A folder made by an earlier block with the same name is reused as is.
                if (!structureFolder.exists()) {
                    val created = structureFolder.mkdirs()
                    if (!created) {
                        Log.e(TAG, "STEP 4 – Failed to create folder: $folderName")
                        totalFail += structure.imageData.size
                        continue
                    }
                }

                // ── STEP 5 – download every file in structureData ──
                for (media in structure.imageData) {
                    val mediaFileName = media.fileName
                    val mediaFilePath = media.filePath

                    // Counted as a failure with no content row written.
                    if (mediaFileName.isEmpty() || mediaFilePath.isEmpty()) {
                        Log.w(TAG, "Skipping media id=${media.id} – empty FileName or FilePath")
                        totalFail++
                        continue
                    }

                    // A FileName such as "../other/a.jpg" would land in a sibling structure
                    // folder, so it is rejected.
                    val destFile   = File(structureFolder, mediaFileName)
                    if (!isInsideFolder(structureFolder, destFile)) {
                        Log.w(TAG, "Skipping media id=${media.id} – FileName resolves outside folder")
                        totalFail++
                        continue
                    }
                    // Downloads run one after another on this IO thread, each bounded by the
                    // timeouts in downloadFile.
                    val downloaded = downloadFile(mediaFilePath, destFile)

                    // The content row below is added whether or not the download worked; on
                    // failure its local name and path are blank.
                    if (downloaded) {
                        totalSuccess++
                        Log.d(TAG, "✅ Downloaded [${media.fileName}] → ${destFile.absolutePath}")
                    } else {
                        totalFail++
                        Log.e(TAG, "❌ Failed to download [${media.fileName}] from $mediaFilePath")
                    }

                    // ── Build content row ──
                    allContentEntities.add(
                        ContentEntity(
                            catalogId    = catalogId,
                            imageId      = media.id.toString(),
                            name         = media.name,
                            position     = media.position,
                            fileName     = mediaFileName,
                            filePath     = mediaFilePath,
                            fileNameLocal = if (downloaded) media.fileName else "",
                            filePathLocal = if (downloaded) destFile.absolutePath else ""
                        )
                    )
                }
            }
        }

        // ── STEP 6 – bulk-insert all scheduler rows ───────────
        if (allSchedulerEntities.isNotEmpty()) {
            // Rows go in as one batch per table, only after every download has been tried.
            schedulerRepo.insertAll(allSchedulerEntities)
            Log.d(TAG, "STEP 6 – Inserted ${allSchedulerEntities.size} scheduler row(s)")
        }

        // ── STEP 7 – bulk-insert all content rows ─────────────
        if (allContentEntities.isNotEmpty()) {
            contentRepo.insertAll(allContentEntities)
            Log.d(TAG, "STEP 7 – Inserted ${allContentEntities.size} content row(s)")
        }

        // ── Ack ───────────────────────────────────────────────
        val ackStatus = when {
            // Worked cases: 3 downloaded and 0 failed gives success; 2 and 1 gives
            // partial_success; 0 and 0, such as when every structureData list is empty, gives
            // error.
            totalFail == 0 && totalSuccess > 0 -> "success"
            totalSuccess > 0                   -> "partial_success"
            else                               -> "error"
        }
        val ackMessage = "Downloaded: $totalSuccess, Failed: $totalFail"

        Log.d(TAG, "catalogscheduler sync complete – status=$ackStatus | $ackMessage")

        dispatchAck(parsed, merchantName, posName, serialNumber, ackStatus, ackMessage, onSendAck)
    }

    // ── Download helper ───────────────────────────────────────────────────────

    private fun downloadFile(urlString: String, destination: File): Boolean {
        // Kept nullable outside the try so the finally block can disconnect even when the failure
        // happens mid-setup.
        var connection: HttpURLConnection? = null
        return try {
            val url        = URL(urlString)
            // A URL whose connection is not HttpURLConnection makes this cast throw, which the
            // catch turns into false.
            connection     = (url.openConnection() as HttpURLConnection).apply {
                requestMethod  = "GET"
                // Values are in milliseconds: 30 s to connect and 120 s per blocking read, not a
                // cap on the whole transfer.
                connectTimeout = 30_000
                readTimeout    = 120_000
                doInput        = true
                connect()
            }

            // Only 200 counts as success. Any other code returns before the destination file is
            // opened, so an existing file at that path is left as it was.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "HTTP ${connection.responseCode} downloading $urlString")
                return false
            }

            // use closes both streams even when the copy throws.
            connection.inputStream.use { input ->
                FileOutputStream(destination).use { output ->
                    input.copyTo(output, bufferSize = 8 * 1024)
                    output.flush()
                }
            }
            true
        } catch (e: Exception) {
            Log.e(TAG, "Download exception for $urlString: ${e.message}", e)
            // Removes a half-written file so a failed download leaves nothing behind.
            if (destination.exists()) destination.delete()
            false
        } finally {
            // Runs for the early non-200 return as well as for exceptions.
            connection?.disconnect()
        }
    }

    // ── Path containment helper ───────────────────────────────────────────────

    private fun isInsideFolder(base: File, target: File): Boolean {
        // Canonical paths resolve ".." and symlinks. Adding the separator stops a sibling such as
        // "catalogscheduler2" from matching the prefix "catalogscheduler". An I/O error while
        // resolving counts as outside.
        return try {
            val basePath = base.canonicalFile.path
            target.canonicalFile.path.startsWith(basePath + File.separator)
        } catch (e: Exception) {
            false
        }
    }

    // ── Folder deletion helper ────────────────────────────────────────────────

    private fun deleteRecursive(file: File) {
        // Children are deleted first because a directory must be empty to delete. When listFiles
        // returns null, only the delete of the entry itself is tried.
        if (file.isDirectory) file.listFiles()?.forEach { deleteRecursive(it) }
        if (!file.delete()) Log.w(TAG, "Could not delete: ${file.absolutePath}")
    }

    // ── Ack dispatch ──────────────────────────────────────────────────────────

    private suspend fun dispatchAck(
        parsed: CatalogSchedulerMessage,
        merchantName: String,
        posName: String,
        serialNumber: String,
        status: String,
        message: String,
        onSendAck: ((String) -> Unit)?
    ) {
        // Called from sync's IO coroutine and from handle's catch block; switching to Main means
        // onSendAck always runs on the main thread.
        withContext(Dispatchers.Main) {
            // Echoes the incoming action and reqId so the receiver can match the ack to its
            // request.
            onSendAck?.invoke(
                Gson().toJson(
                    CatalogSchedulerAcknowledgement(
                        action         = "catalogscheduler_ack",
                        originalAction = parsed.action,
                        reqId          = parsed.reqId,
                        status         = status,
                        message        = message,
                        merchantName   = merchantName,
                        posName        = posName,
                        serialNumber   = serialNumber
                    )
                )
            )
        }
    }

    fun getRootFolderPath(context: Context): String =
        File(context.filesDir, ROOT_FOLDER).absolutePath

    /**
     * sync names folders with the trimmed CatalogName, or CatalogStructureName when that is blank.
     * An untrimmed or different name here yields a path sync never wrote, and this getter does no
     * containment check.
     */
    fun getStructureFolderPath(context: Context, catalogName: String): String =
        File(context.filesDir, "$ROOT_FOLDER/$catalogName").absolutePath

}
