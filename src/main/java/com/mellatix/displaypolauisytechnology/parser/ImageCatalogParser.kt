package com.mellatix.displaypolauisytechnology.parser

import android.content.Context
import android.util.Log
import com.mellatix.displaypolauisytechnology.model.parser.ImageCatalogAcknowledgement
import com.mellatix.displaypolauisytechnology.model.parser.ImageCatalogMessage
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ImageCatalogParser {

    /**
     * Relative to context.filesDir; every function in this object builds its paths from this one
     * name.
     */
    private const val CATALOG_FOLDER_NAME = "catalog"

    /**
     * Main function to handle image catalog message
     * Downloads all images in the background and saves them in catalog folder
     */
    fun handleImageCatalog(
        context: Context,
        message: String,
        merchantName: String = "",
        posName: String = "",
        serialNumber: String = "",
        onSendAck: ((String) -> Unit)? = null
    ) {
        // This try covers only parsing and folder setup; the launched coroutine runs after this
        // function returns, so exceptions thrown inside it are not caught here.
        try {
            // Parse the JSON message
            val catalogMessage = Gson().fromJson(message, ImageCatalogMessage::class.java)

            // Validate message
            if (catalogMessage.action.isEmpty() || catalogMessage.catalogInfo == null) {
                Log.w("ImageCatalog", "Invalid catalog data received")
                return
            }

            val structureData = catalogMessage.catalogInfo.structureData
            if (structureData.isEmpty()) {
                Log.w("ImageCatalog", "No structure data found in catalog")
                return
            }

            Log.d("ImageCatalog", "Received ${structureData.size} catalog structures")

            // Delete existing catalog folder before downloading new images
            val catalogFolder = File(context.filesDir, CATALOG_FOLDER_NAME)
            // The old catalog is removed synchronously, before any download starts, so images from
            // a previous catalog do not mix with the new one.
            if (catalogFolder.exists()) {
                Log.d("ImageCatalog", "Deleting existing catalog folder: $CATALOG_FOLDER_NAME")
                deleteDirectoryRecursive(catalogFolder)
            }
            // Create fresh catalog folder
            if (!catalogFolder.exists()) {
                if (!catalogFolder.mkdirs()) {
                    Log.e("ImageCatalog", "Failed to create catalog folder: $CATALOG_FOLDER_NAME")
                    return
                }
            }

            // Download all images on a background coroutine
            CoroutineScope(Dispatchers.IO).launch {
                var totalSuccess = 0
                var totalFail = 0

                // Process each catalog structure
                structureData.forEach { structure ->
                    val structureName = structure.catalogStructureName
                    // Images under an unnamed structure are skipped without being added to
                    // totalFail, so they do not appear in either count.
                    if (structureName.isEmpty()) {
                        Log.w("ImageCatalog", "Empty catalog structure name, skipping")
                        return@forEach
                    }

                    Log.d("ImageCatalog", "Processing catalog: $structureName with ${structure.imageData.size} images")

                    // Create subfolder for this catalog
                    val subfolder = File(catalogFolder, structureName)
                    // Rejects names that resolve outside the catalog folder or onto the folder
                    // itself, such as "..", "." or "../x". All images of such a structure are
                    // counted as failed.
                    if (!isInsideFolder(catalogFolder, subfolder)) {
                        Log.e("ImageCatalog", "Invalid catalog structure name: $structureName")
                        totalFail += structure.imageData.size
                        return@forEach
                    }
                    if (!subfolder.exists()) {
                        if (!subfolder.mkdirs()) {
                            Log.e("ImageCatalog", "Failed to create subfolder: $structureName")
                            totalFail += structure.imageData.size
                            return@forEach
                        }
                    }

                    // Download all images in this structure one after another
                    structure.imageData.forEach { imageData ->
                        val success = downloadAndSaveImage(
                            catalogFolder = subfolder,
                            fileName = imageData.fileName,
                            imageUrl = imageData.filePath
                        )

                        if (success) {
                            totalSuccess++
                            Log.d("ImageCatalog", "✅ Downloaded: ${imageData.fileName} to $structureName")
                        } else {
                            totalFail++
                            Log.e("ImageCatalog", "❌ Failed to download: ${imageData.fileName}")
                        }
                    }
                }

                // Switch to Main thread
                withContext(Dispatchers.Main) {
                    // Save catalog info, unless every download failed
                    if (totalFail == 0 || totalSuccess > 0) {
                        PrefManager.saveString(context, PrefManager.PREF_CATALOG_ID, catalogMessage.id)
                        PrefManager.saveString(context, PrefManager.PREF_CATALOG_NAME, catalogMessage.name)
                    }

                    // Send acknowledgement
                    val ackStatus = downloadAckStatus(totalSuccess, totalFail)
                    val ackMessage = "Downloaded: $totalSuccess, Failed: $totalFail"

                    // The callback runs on the main thread because it is called inside the Main
                    // context. It is skipped entirely when no callback was supplied.
                    onSendAck?.let {
                        sendAcknowledgement(
                            action = catalogMessage.action,
                            reqId = catalogMessage.reqId,
                            status = ackStatus,
                            message = ackMessage,
                            merchantName = merchantName,
                            posName = posName,
                            serialNumber = serialNumber,
                            onSend = it
                        )
                    }

                    Log.d("ImageCatalog", "✅ Image catalog download completed - $ackMessage")
                }
            }
        } catch (e: Exception) {
            Log.e("ImageCatalog", "Error handling image catalog: ${e.message}", e)
        }
    }

    /**
     * Download image from URL and save to catalog folder
     * @param catalogFolder The subfolder of the catalog structure
     * @param fileName The name to save the image as
     * @param imageUrl The URL to download from
     * @return true if successful, false otherwise
     */
    private fun downloadAndSaveImage(
        catalogFolder: File,
        fileName: String,
        imageUrl: String
    ): Boolean {
        // Both failure paths return false: an empty name or URL, or an empty byte array from the
        // download. Any exception also becomes false, so the caller only needs to count results.
        return try {
            if (fileName.isEmpty() || imageUrl.isEmpty()) {
                Log.e("ImageCatalog", "Invalid filename or URL")
                return false
            }

            // Download image from URL
            val imageBytes = downloadImageFromUrl(imageUrl)
            // downloadImageFromUrl returns an empty array for every failure. A genuine HTTP 200
            // response with an empty body is therefore also treated as a failure.
            if (imageBytes.isEmpty()) {
                Log.e("ImageCatalog", "Downloaded image is empty for: $fileName")
                return false
            }

            // Save image file
            saveImageFile(
                catalogFolder = catalogFolder,
                fileName = fileName,
                imageBytes = imageBytes
            )

        } catch (e: Exception) {
            Log.e("ImageCatalog", "Error downloading image: ${e.message}", e)
            false
        }
    }

    /**
     * Download image from URL
     */
    private fun downloadImageFromUrl(urlString: String): ByteArray {
        var connection: HttpURLConnection? = null
        return try {
            val url = URL(urlString)
            connection = url.openConnection() as HttpURLConnection

            connection.apply {
                // Each timeout is 30000 ms (30 s), applied separately to connecting and to each
                // read.
                requestMethod = "GET"
                connectTimeout = 30000
                readTimeout = 30000
                doInput = true
            }

            connection.connect()

            val responseCode = connection.responseCode
            // Only status 200 is accepted. Any other code, including other 2xx codes such as 204,
            // gives an empty array.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                Log.e("ImageCatalog", "HTTP Error: $responseCode")
                return ByteArray(0)
            }

            // The whole response body is read into memory before it is written, so peak memory use
            // grows with the size of the image.
            connection.inputStream.use { it.readBytes() }

        } catch (e: Exception) {
            Log.e("ImageCatalog", "Error downloading from URL: ${e.message}", e)
            ByteArray(0)
        } finally {
            // This runs on every path, including the early return for a non-200 status.
            connection?.disconnect()
        }
    }

    /**
     * Save image bytes to file
     */
    private fun saveImageFile(
        catalogFolder: File,
        fileName: String,
        imageBytes: ByteArray
    ): Boolean {
        return try {
            // A later entry with the same file name in the same structure overwrites the earlier
            // file, and both entries are still counted as successes.
            val imageFile = File(catalogFolder, fileName)
            // Stops file names such as "../x.png" from writing outside the structure's subfolder.
            if (!isInsideFolder(catalogFolder, imageFile)) {
                Log.e("ImageCatalog", "Invalid image file name: $fileName")
                return false
            }

            FileOutputStream(imageFile).use { outputStream ->
                outputStream.write(imageBytes)
                outputStream.flush()
            }

            Log.d("ImageCatalog", "Image saved: ${imageFile.absolutePath} (${imageBytes.size} bytes)")
            true

        } catch (e: Exception) {
            Log.e("ImageCatalog", "Error saving image file: ${e.message}", e)
            false
        }
    }

    /**
     * Send acknowledgement through the given callback
     */
    private fun sendAcknowledgement(
        action: String,
        reqId: String,
        status: String,
        message: String,
        merchantName: String,
        posName: String,
        serialNumber: String,
        onSend: (String) -> Unit
    ) {
        try {
            // The outgoing action is always "catalog_ack", and the incoming action is echoed in
            // originalAction so the receiver can match the reply to its request.
            val ack = ImageCatalogAcknowledgement(
                action = "catalog_ack",
                originalAction = action,
                reqId = reqId,
                status = status,
                message = message,
                merchantName = merchantName,
                posName = posName,
                serialNumber = serialNumber
            )
            val ackJson = Gson().toJson(ack)
            // Exceptions thrown by the caller's callback are caught and logged below; they are not
            // propagated.
            onSend(ackJson)
            Log.d("ImageCatalog", "Acknowledgement sent: $status - $message")
        } catch (e: Exception) {
            Log.e("ImageCatalog", "Error sending acknowledgement: ${e.message}", e)
        }
    }

    /**
     * Helper function to check that a file lies within the given folder
     */
    private fun isInsideFolder(folder: File, target: File): Boolean {
        // Canonical paths resolve "..", "." and symbolic links before the comparison.
        val folderPath = folder.canonicalPath
        val targetPath = target.canonicalPath
        // Adding the separator stops a sibling with a shared prefix from matching. For example,
        // catalog2/a does not start with "catalog/". It also rejects the folder itself.
        return targetPath.startsWith(folderPath + File.separator)
    }

    /**
     * Helper function to delete directory and all its contents recursively
     */
    private fun deleteDirectoryRecursive(directory: File?): Boolean {
        // Returns false for a missing directory. As a result, deleteCatalogFolder reports false
        // when there is nothing to delete, while deleteAllCatalogFiles treats that case as
        // success.
        if (directory == null || !directory.exists()) return false

        if (directory.isDirectory) {
            // listFiles returns null on an I/O error, and then no children are removed. Failed
            // children are logged, but the parent delete is still attempted, and it fails if the
            // directory is not empty.
            directory.listFiles()?.forEach { file ->
                if (!deleteDirectoryRecursive(file)) {
                    Log.w("ImageCatalog", "Failed to delete: ${file.absolutePath}")
                }
            }
        }
        val deleted = directory.delete()
        if (!deleted) {
            Log.w("ImageCatalog", "Failed to delete: ${directory.absolutePath}")
        }
        return deleted
    }

    /**
     * Helper function to get all saved catalog structures
     * Returns list of directory names in catalog folder
     */
    fun getSavedCatalogFolders(context: Context): List<String> {
        return try {
            val catalogFolder = File(context.filesDir, CATALOG_FOLDER_NAME)
            // When the catalog folder does not exist, listFiles returns null and the result is an
            // empty list.
            catalogFolder.listFiles()
                ?.filter { it.isDirectory }
                ?.map { it.name }
                ?: emptyList()
        } catch (e: Exception) {
            Log.e("ImageCatalog", "Error listing catalog folders: ${e.message}", e)
            emptyList()
        }
    }

    /**
     * Helper function to get image files in a catalog folder
     * @param catalogName Name of the catalog folder
     * @return List of image files
     */
    fun getImagesInCatalog(context: Context, catalogName: String): List<File> {
        return try {
            // The folder does not need to exist; a missing folder gives an empty list.
            val folder = File(context.filesDir, "$CATALOG_FOLDER_NAME/$catalogName")
            folder.listFiles()
                ?.filter { it.isFile && isImageFile(it.extension) }
                ?.sortedBy { it.name }
                ?: emptyList()
        } catch (e: Exception) {
            Log.e("ImageCatalog", "Error listing images: ${e.message}", e)
            emptyList()
        }
    }

    /**
     * Helper function to get both image and video files in a catalog folder
     * @param catalogName Name of the catalog folder
     * @return List of media files (images and videos)
     */
    fun getMediaFilesInCatalog(context: Context, catalogName: String): List<File> {
        return try {
            val folder = File(context.filesDir, "$CATALOG_FOLDER_NAME/$catalogName")
            folder.listFiles()
                ?.filter { it.isFile && (isImageFile(it.extension) || isVideoFile(it.extension)) }
                ?.sortedBy { it.name }
                ?: emptyList()
        } catch (e: Exception) {
            Log.e("ImageCatalog", "Error listing media files: ${e.message}", e)
            emptyList()
        }
    }

    /**
     * Helper function to get all catalog media files (images and videos)
     */
    fun getAllMediaFilesInCatalog(context: Context): List<File> {
        return try {
            val catalogFolder = File(context.filesDir, CATALOG_FOLDER_NAME)
            val allFiles = mutableListOf<File>()

            // Only goes one level deep: files placed directly in the catalog folder, and folders
            // nested inside a structure, are ignored.
            catalogFolder.listFiles()
                ?.filter { it.isDirectory }
                ?.forEach { subfolder ->
                    val mediaFiles = subfolder.listFiles()
                        ?.filter { it.isFile && (isImageFile(it.extension) || isVideoFile(it.extension)) }
                    mediaFiles?.let { allFiles.addAll(it) }
                }

            // The list is sorted by file name only, so files from different structures are
            // interleaved. Files with the same name in two structures both appear, next to each
            // other.
            allFiles.sortedBy { it.name }
        } catch (e: Exception) {
            Log.e("ImageCatalog", "Error listing all media files: ${e.message}", e)
            emptyList()
        }
    }

    /**
     * Check if catalog is available and has media files
     */
    fun areCatalogsAvailable(context: Context): Boolean {
        return try {
            val catalogFolder = File(context.filesDir, CATALOG_FOLDER_NAME)
            if (!catalogFolder.exists()) return false

            // any stops at the first structure that contains a media file, so the rest of the
            // folders are not scanned.
            catalogFolder.listFiles()
                ?.filter { it.isDirectory }
                ?.any { subfolder ->
                    subfolder.listFiles()
                        ?.any { it.isFile && (isImageFile(it.extension) || isVideoFile(it.extension)) }
                        ?: false
                } ?: false
        } catch (e: Exception) {
            Log.e("ImageCatalog", "Error checking catalog availability: ${e.message}", e)
            false
        }
    }

    /**
     * Helper function to delete catalog folder
     */
    fun deleteCatalogFolder(context: Context): Boolean {
        return try {
            val catalogFolder = File(context.filesDir, CATALOG_FOLDER_NAME)
            deleteDirectoryRecursive(catalogFolder)
        } catch (e: Exception) {
            Log.e("ImageCatalog", "Error deleting catalog folder: ${e.message}", e)
            false
        }
    }

    /**
     * Get catalog folder path
     */
    fun getCatalogFolderPath(context: Context): String {
        // Returns the path even when the folder has not been created yet.
        return File(context.filesDir, CATALOG_FOLDER_NAME).absolutePath
    }

    /**
     * Helper function to check if file is an image
     */
    private fun isImageFile(extension: String?): Boolean {
        // Matching is exact against the lowercased extension. A file with no extension produces an
        // empty string, which matches nothing.
        val imageExtensions = listOf("jpg", "jpeg", "png", "gif", "bmp", "webp")
        return imageExtensions.contains(extension?.lowercase())
    }

    /**
     * Helper function to check if file is a video
     */
    private fun isVideoFile(extension: String?): Boolean {
        val videoExtensions = listOf("mp4", "avi", "mkv", "mov", "wmv", "flv", "webm", "3gp", "m4v")
        return videoExtensions.contains(extension?.lowercase())
    }

    /**
     * Delete all catalog files from local storage
     * @param context Application context
     * @param onComplete Callback with success status
     */
    fun deleteAllCatalogFiles(
        context: Context,
        onComplete: ((Boolean) -> Unit)? = null
    ) {
        // Runs off the main thread so that deleting a large catalog does not block the caller.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Delete catalog folder
                val catalogFolder = File(context.filesDir, CATALOG_FOLDER_NAME)

                val isSuccess = if (catalogFolder.exists()) {
                    deleteDirectoryRecursive(catalogFolder)
                } else {
                    true // If folder doesn't exist, consider as success
                }

                // The result is always delivered on the main thread, for both success and failure.
                withContext(Dispatchers.Main) {
                    if (isSuccess) {
                        Log.d("ImageCatalog", "✅ Catalog folder deleted successfully")
                    } else {
                        Log.e("ImageCatalog", "❌ Failed to delete catalog folder")
                    }
                    onComplete?.invoke(isSuccess)
                }
            } catch (e: Exception) {
                Log.e("ImageCatalog", "Error deleting catalog files: ${e.message}", e)
                // An exception still reaches the caller as false, so onComplete is called once on
                // every path.
                withContext(Dispatchers.Main) {
                    onComplete?.invoke(false)
                }
            }
        }
    }
}
