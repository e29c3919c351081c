/*
 * Turns JSON command messages into HTML content stored under the app's private files directory.
 * Each of the three handlers parses its message with Gson, validates it and prepares the target
 * folder on the calling thread. It then launches an IO coroutine that downloads the listed
 * documents or ZIP archives one after another, counting successes and failures. Back on the main
 * dispatcher it may store an id through PrefManager and, when a callback was given, passes an
 * acknowledgement JSON built by sendAcknowledgement to that callback. Paths built from message
 * data are checked against canonical paths with isInsideDir before files are written. Public
 * helpers look up, list, fill and delete saved HTML.
 */
package com.mellatix.displaypolauisytechnology.parser

import android.content.Context
import android.util.Log
import com.mellatix.displaypolauisytechnology.model.parser.HtmlAcknowledgement
import com.mellatix.displaypolauisytechnology.model.parser.HtmlDocZipMessage
import com.mellatix.displaypolauisytechnology.model.parser.HtmlDocumentMessage
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager
import com.google.gson.Gson
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no fields. Each handler call launches its work in a new CoroutineScope that nothing here
 * keeps or cancels, so the handler returns before any download starts.
 */
object HtmlActionParser {

    // ============ Handle HTML Document Commands ============
    fun handleHtmlDocument(
        context: Context,
        message: String,
        merchantName: String = "",
        posName: String = "",
        serialNumber: String = "",
        onSendAck: ((String) -> Unit)? = null
    ) {
        // This try only covers parsing, validation and folder deletion. Exceptions thrown later
        // inside the launched coroutine are not caught here.
        try {
            val gson = Gson()
            // Malformed JSON makes fromJson throw. The catch at the end logs it and no
            // acknowledgement is sent.
            val htmlDocMessage = gson.fromJson(message, HtmlDocumentMessage::class.java)

            // The action is needed because it becomes both the folder name and the acknowledgement
            // action.
            if (htmlDocMessage.action.isEmpty() || htmlDocMessage.htmlDocs.isEmpty()) {
                Log.w("HtmlParser", "Invalid HTML document data received")
                return
            }

            Log.d("HtmlParser", "Received ${htmlDocMessage.htmlDocs.size} HTML documents to download")

            // Example: action "../shared_prefs" resolves to a sibling of filesDir and is rejected.
            // Action "menus" resolves to filesDir/menus and passes.
            val htmlFolder = File(context.filesDir, htmlDocMessage.action)
            if (!isInsideDir(context.filesDir, htmlFolder)) {
                Log.w("HtmlParser", "Invalid HTML folder name received: ${htmlDocMessage.action}")
                return
            }
            // The old folder is removed synchronously before downloads begin. If every download
            // then fails, the folder stays absent and the ack reports an error.
            if (htmlFolder.exists()) {
                Log.d("HtmlParser", "Deleting existing HTML folder: ${htmlDocMessage.action}")
                deleteDirectoryRecursive(htmlFolder)
            }

            // Documents are fetched sequentially in list order. Each failure only raises failCount
            // and never stops the loop.
            CoroutineScope(Dispatchers.IO).launch {
                var successCount = 0
                var failCount = 0

                for (htmlDoc in htmlDocMessage.htmlDocs) {
                    val downloaded = downloadAndSaveHtml(
                        context,
                        htmlDocMessage.action,
                        htmlDoc.name,
                        htmlDoc.path
                    )

                    if (downloaded) {
                        successCount++
                        Log.d("HtmlParser", "✅ Downloaded: ${htmlDoc.name}")
                    } else {
                        failCount++
                        Log.e("HtmlParser", "❌ Failed to download: ${htmlDoc.name}")
                    }
                }

                // Prefs and the callback run on the main dispatcher, so onSendAck is always
                // invoked on the main thread.
                withContext(Dispatchers.Main) {
                    // This stores the message id, not the action used as the folder name, once at
                    // least one document was downloaded.
                    if (successCount > 0) PrefManager.saveString(context, PrefManager.PREF_HTML_NAME, htmlDocMessage.id)
                    val status = downloadAckStatus(successCount, failCount)
                    val message = "Downloaded: $successCount, Failed: $failCount"

                    // Without a callback the downloads and the prefs update still happen; only the
                    // acknowledgement is skipped.
                    if (onSendAck != null) {
                        // Here the acknowledgement action is the message's own action, which is
                        // also the folder name. The other two handlers pass a fixed "_ack" string
                        // instead.
                        sendAcknowledgement(
                            htmlDocMessage.action,
                            htmlDocMessage.reqId,
                            status,
                            message,
                            merchantName,
                            posName,
                            serialNumber,
                            onSendAck
                        )
                    }

                    Log.d("HtmlParser", "✅ HTML download completed - $message")
                }
            }

        } catch (e: Exception) {
            Log.e("HtmlParser", "Error handling HTML document: ${e.message}", e)
        }
    }

    // ============ Handle HTML Document SINGLE Commands (htmldocsingle) ============
    fun handleHtmlDocSingle(
        context: Context,
        message: String,
        merchantName: String = "",
        posName: String = "",
        serialNumber: String = "",
        onSendAck: ((String) -> Unit)? = null
    ) {
        try {
            val gson = Gson()
            // Uses the same message model as handleHtmlDocument, but action is neither checked nor
            // used. Only htmlDocs and reqId matter.
            val htmlDocMessage = gson.fromJson(message, HtmlDocumentMessage::class.java)

            if (htmlDocMessage.htmlDocs.isEmpty()) {
                Log.w("HtmlParser", "Invalid htmldocsingle data received - no HtmlDocs")
                return
            }

            Log.d("HtmlParser", "htmldocsingle: Received ${htmlDocMessage.htmlDocs.size} HTML file(s) to download")

            // For htmldocsingle, use "htmldoc" as the folder name (overwrite existing)
            val targetFolder = File(context.filesDir, "htmldoc")

            // The folder is not cleared; downloadAndSaveHtml overwrites existing files

            if (!targetFolder.exists()) {
                // The result of mkdirs is ignored. If it fails, saveHtmlFile tries again for each
                // document and reports that document as failed.
                targetFolder.mkdirs()
            }

            CoroutineScope(Dispatchers.IO).launch {
                var successCount = 0
                var failCount = 0

                for (htmlDoc in htmlDocMessage.htmlDocs) {
                    // Every document goes into the fixed "htmldoc" folder. This is the same folder
                    // that handleHtmlDocZip clears, so a later zip command removes files written
                    // here.
                    val downloaded = downloadAndSaveHtml(
                        context,
                        "htmldoc",
                        htmlDoc.name,
                        htmlDoc.path
                    )

                    if (downloaded) {
                        successCount++
                        Log.d("HtmlParser", "htmldocsingle ✅ Downloaded/overwritten: ${htmlDoc.name}")
                    } else {
                        failCount++
                        Log.e("HtmlParser", "htmldocsingle ❌ Failed to download: ${htmlDoc.name}")
                    }
                }

                // Unlike the other handlers, nothing is stored in PrefManager on success.
                withContext(Dispatchers.Main) {
                    val status = downloadAckStatus(successCount, failCount)
                    val message = "Downloaded: $successCount, Failed: $failCount"

                    // Send acknowledgement with action "htmldocsingle_ack"
                    if (onSendAck != null) {
                        sendAcknowledgement(
                            "htmldocsingle_ack",
                            htmlDocMessage.reqId,
                            status,
                            message,
                            merchantName,
                            posName,
                            serialNumber,
                            onSendAck
                        )
                    }

                    Log.d("HtmlParser", "htmldocsingle completed - $message")
                }
            }

        } catch (e: Exception) {
            Log.e("HtmlParser", "Error handling htmldocsingle: ${e.message}", e)
        }
    }

    // ============ Handle HTML Doc Zip Commands ============
    fun handleHtmlDocZip(
        context: Context,
        message: String,
        merchantName: String = "",
        posName: String = "",
        serialNumber: String = "",
        onSendAck: ((String) -> Unit)? = null
    ) {
        try {
            val gson = Gson()
            // Only action, htmlDocZips, id, reqId and each item's downloadPath, systemFileName and
            // name are read from this model.
            val htmlDocZipMessage = gson.fromJson(message, HtmlDocZipMessage::class.java)

            if (htmlDocZipMessage.action.isEmpty() || htmlDocZipMessage.htmlDocZips.isEmpty()) {
                Log.w("HtmlParser", "Invalid HtmlDocZip data received")
                return
            }

            Log.d("HtmlParser", "Received ${htmlDocZipMessage.htmlDocZips.size} HTML zip files to download")

            // Delete existing htmldoc folder before downloading new ZIP
            val htmlDocFolder = File(context.filesDir, "htmldoc")
            // Deletion happens before any download. If every ZIP then fails, htmldoc is left empty
            // and the acknowledgement still counts the failures.
            if (htmlDocFolder.exists()) {
                Log.d("HtmlParser", "Deleting existing htmldoc folder content")
                deleteDirectoryRecursive(htmlDocFolder)
            }

            // Create htmldoc folder if not exists
            if (!htmlDocFolder.exists()) {
                htmlDocFolder.mkdirs()
            }

            CoroutineScope(Dispatchers.IO).launch {
                var successCount = 0
                var failCount = 0

                for (zipItem in htmlDocZipMessage.htmlDocZips) {
                    // All archives extract into the same folder. A later ZIP overwrites files from
                    // an earlier one when their lowercased paths match.
                    val extracted = downloadAndExtractZip(
                        context,
                        zipItem.downloadPath,
                        htmlDocFolder,
                        zipItem.systemFileName
                    )

                    if (extracted) {
                        successCount++
                        Log.d("HtmlParser", "Downloaded and extracted: ${zipItem.name}")
                    } else {
                        failCount++
                        Log.e("HtmlParser", "Failed to download/extract: ${zipItem.name}")
                    }
                }

                withContext(Dispatchers.Main) {
                    // Remember the id of the received zip set once at least one zip was extracted
                    if (htmlDocZipMessage.htmlDocZips.isNotEmpty() && successCount > 0) {
                        PrefManager.saveString(context, PrefManager.PREF_ZIP_NAME, htmlDocZipMessage.id)
                    }

                    val status = downloadAckStatus(successCount, failCount)
                    val message = "Downloaded: $successCount, Failed: $failCount"

                    if (onSendAck != null) {
                        // The acknowledgement action is fixed to "htmldoczip_ack" rather than the
                        // received action.
                        sendAcknowledgement(
                            "htmldoczip_ack",
                            htmlDocZipMessage.reqId,
                            status,
                            message,
                            merchantName,
                            posName,
                            serialNumber,
                            onSendAck
                        )
                    }

                    Log.d("HtmlParser", "HtmlDocZip download completed - $message")
                }
            }

        } catch (e: Exception) {
            Log.e("HtmlParser", "Error handling HtmlDocZip: ${e.message}", e)
        }
    }

    // ============ Download and Extract ZIP ============
    private fun downloadAndExtractZip(
        context: Context,
        downloadUrl: String,
        targetFolder: File,
        fileName: String
    ): Boolean {
        // These are declared outside the try so the finally block can clean them up. tempZipFile
        // is assigned only after the path check passes, so cleanup never touches a file outside
        // cacheDir.
        var tempZipFile: File? = null
        var connection: HttpURLConnection? = null
        return try {
            // Create temp file in cache
            val candidateZipFile = File(context.cacheDir, fileName)
            // systemFileName comes from the message. A name such as "../x.zip" resolves outside
            // cacheDir and is refused before any network access.
            if (!isInsideDir(context.cacheDir, candidateZipFile)) {
                Log.e("HtmlParser", "Invalid ZIP file name: $fileName")
                return false
            }
            tempZipFile = candidateZipFile

            // Download ZIP file
            val url = URL(downloadUrl)
            // An https URL yields a subclass of HttpURLConnection. A URL with another scheme fails
            // this cast, and the exception is caught below and returns false.
            connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            // Both limits are 30 seconds. The read limit applies to each blocking read, not to the
            // whole transfer.
            connection.connectTimeout = 30000
            connection.readTimeout = 30000
            connection.connect()

            // Only status 200 counts as success. For example, 204 or 206 are logged and return
            // false; the finally block still runs, and the temp file does not exist yet.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                Log.e("HtmlParser", "HTTP Error downloading ZIP: ${connection.responseCode}")
                return false
            }

            // The whole archive is written to the cache file before extraction starts, replacing
            // any earlier file of the same name.
            connection.inputStream.use { input ->
                FileOutputStream(tempZipFile).use { output ->
                    input.copyTo(output)
                }
            }

            Log.d("HtmlParser", "ZIP file downloaded: ${tempZipFile.absolutePath}")

            // Extract ZIP file
            val extracted = extractZipFile(tempZipFile, targetFolder)

            if (extracted) {
                Log.d("HtmlParser", "ZIP extracted successfully to: ${targetFolder.absolutePath}")
            }

            extracted

        } catch (e: Exception) {
            Log.e("HtmlParser", "Error downloading/extracting ZIP: ${e.message}", e)
            false
        } finally {
            // Runs on every exit, including the early returns, so the connection is closed and the
            // temp ZIP removed whether extraction succeeded or not.
            connection?.disconnect()
            // Delete the downloaded ZIP file after extraction
            tempZipFile?.let {
                if (it.exists()) {
                    it.delete()
                    Log.d("HtmlParser", "Temp ZIP file deleted")
                }
            }
        }
    }

    // ============ Extract ZIP File ============
    private fun extractZipFile(zipFile: File, targetDir: File): Boolean {
        // Returns true when the end of the archive is reached, even if some entries were skipped.
        // It returns false on any exception, leaving files already extracted in place.
        return try {
            ZipInputStream(BufferedInputStream(FileInputStream(zipFile))).use { zipInputStream ->
                var zipEntry: ZipEntry?
                var actualRootFolder: String? = null

                // Assigns the next entry and stops when getNextEntry returns null at the end of
                // the archive.
                while (zipInputStream.nextEntry.also { zipEntry = it } != null) {
                    zipEntry?.let { entry ->
                        var fileName = entry.name

                        // Detect root folder inside ZIP
                        if (actualRootFolder == null && fileName.contains("/")) {
                            actualRootFolder = fileName.substringBefore("/") + "/"
                            Log.d("HtmlParser", "Detected root folder in ZIP: $actualRootFolder")
                        }

                        // Remove root folder if exists
                        if (actualRootFolder != null && fileName.startsWith(actualRootFolder)) {
                            fileName = fileName.removePrefix(actualRootFolder)
                        }

                        // Skip if filename becomes empty
                        if (fileName.isEmpty()) {
                            // The directory entry for the root itself, such as "site/", becomes
                            // empty. return@let skips the closeEntry at the end, so the entry is
                            // closed here.
                            zipInputStream.closeEntry()
                            return@let
                        }

                        // Convert the whole entry path to lowercase
                        val lowerCaseFileName = fileName.lowercase()

                        // Create target file
                        val file = File(targetDir, lowerCaseFileName)

                        // Zip Slip Security Check
                        val targetCanonicalPath = targetDir.canonicalPath
                        // Canonical paths resolve ".." and symbolic links. An entry like
                        // "../../evil.html" ends up outside targetDir, is logged and skipped, and
                        // the loop goes on with the next entry.
                        val fileCanonicalPath = file.canonicalPath

                        if (!fileCanonicalPath.startsWith(targetCanonicalPath + File.separator)) {
                            Log.e("HtmlParser", "Entry is outside of target dir: $lowerCaseFileName")
                        } else {

                            if (entry.isDirectory) {
                                // Create directory
                                if (!file.exists()) {
                                    file.mkdirs()
                                }
                            } else {
                                // Ensure parent exists
                                file.parentFile?.let { parent ->
                                    if (!parent.exists()) {
                                        parent.mkdirs()
                                    }
                                }

                                // Write file
                                FileOutputStream(file).use { fileOutputStream ->
                                    zipInputStream.copyTo(fileOutputStream)
                                }

                                Log.d("HtmlParser", "Extracted: ${file.name}")
                            }
                        }

                        zipInputStream.closeEntry()
                    }
                }
            }

            true

        } catch (e: Exception) {
            Log.e("HtmlParser", "Error extracting ZIP: ${e.message}", e)
            false
        }
    }
    // ============ Download and Save HTML ============
    private fun downloadAndSaveHtml(
        context: Context,
        folderName: String,
        fileName: String,
        url: String
    ): Boolean {
        return try {
            // Download HTML content from URL
            val htmlContent = downloadHtmlFromUrl(url)

            // An empty result also covers HTTP errors and exceptions, because downloadHtmlFromUrl
            // returns "" for those. A 200 response with an empty body is therefore also a failure.
            if (htmlContent.isEmpty()) {
                Log.e("WebSocket", "Downloaded content is empty for: $fileName")
                return false
            }

            // Save HTML file locally
            return saveHtmlFile(context, folderName, fileName, htmlContent)
        } catch (e: Exception) {
            Log.e("WebSocket", "Error downloading HTML: ${e.message}", e)
            false
        }
    }

    // ============ Download HTML from URL ============
    private fun downloadHtmlFromUrl(urlString: String): String {
        // Uses 15-second connect and read timeouts, half those of the ZIP download.
        var connection: HttpURLConnection? = null
        return try {
            val url = URL(urlString)
            connection = url.openConnection() as HttpURLConnection

            connection.requestMethod = "GET"
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            connection.connect()

            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                val inputStream: InputStream = connection.inputStream
                // The body is always decoded as UTF-8, whatever charset the server declares.
                val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))

                // The whole page is read into memory, and use closes the reader and the underlying
                // stream.
                reader.use { it.readText() }
            } else {
                Log.e("WebSocket", "HTTP Error: ${connection.responseCode}")
                ""
            }
        } catch (e: Exception) {
            Log.e("WebSocket", "Error downloading from URL: ${e.message}", e)
            ""
        } finally {
            connection?.disconnect()
        }
    }

    // ============ Save HTML File ============
    private fun saveHtmlFile(
        context: Context,
        folderName: String,
        fileName: String,
        htmlContent: String
    ): Boolean {
        return try {
            // Create folder if it doesn't exist
            val folder = File(context.filesDir, folderName)
            // The folder is rechecked here because callers pass either the message action or
            // "htmldoc".
            if (!isInsideDir(context.filesDir, folder)) {
                Log.e("WebSocket", "Invalid folder name: $folderName")
                return false
            }
            if (!folder.exists()) {
                if (!folder.mkdirs()) {
                    Log.e("WebSocket", "Failed to create folder: $folderName")
                    return false
                }
            }

            // Sanitize filename (spaces to underscores, lowercase)
            val sanitizedFileName = fileName.replace(" ", "_").lowercase(Locale.getDefault())

            // Determine file extension
            val fullFileName = if (sanitizedFileName.endsWith(".html", ignoreCase = true)) {
                sanitizedFileName
            } else {
                "$sanitizedFileName.html"
            }

            // Create and write the file
            val htmlFile = File(folder, fullFileName)
            // A name such as "../prefs" would become folder/../prefs.html and leave the folder, so
            // it is refused.
            if (!isInsideDir(folder, htmlFile)) {
                Log.e("WebSocket", "Invalid file name: $fileName")
                return false
            }
            // Replaces any existing file and writes with Kotlin's default UTF-8 charset.
            htmlFile.writeText(htmlContent)

            Log.d("WebSocket", "HTML saved: ${htmlFile.absolutePath}")
            true
        } catch (e: Exception) {
            Log.e("WebSocket", "Error saving HTML file: ${e.message}", e)
            false
        }
    }

    // ============ Send Acknowledgement ============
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
            // The first constructor argument is the fixed string "htmldoc_ack" for all three
            // handlers. Only the action argument differs between them.
            val ack = HtmlAcknowledgement(
                "htmldoc_ack",
                action,
                reqId,
                status,
                message,
                merchantName,
                posName,
                serialNumber
            )
            val ackJson = Gson().toJson(ack)

            // The callback runs synchronously. An exception it throws is caught below, so the
            // caller's completion log still runs.
            onSend(ackJson)
            Log.d("WebSocket", "Acknowledgement sent: $status - $message")
        } catch (e: Exception) {
            Log.e("WebSocket", "Error sending acknowledgement: ${e.message}", e)
        }
    }

    // ============ Utility: Get HTML File Path ============
    fun getHtmlFilePath(context: Context, folderName: String, fileName: String): File? {
        return try {
            // Applies the same name rules as saveHtmlFile, so passing the name used at download
            // time finds the stored file.
            val sanitizedFileName = fileName.replace(" ", "_").lowercase(Locale.getDefault())
            val fullFileName = if (sanitizedFileName.endsWith(".html", ignoreCase = true)) {
                sanitizedFileName
            } else {
                "$sanitizedFileName.html"
            }

            val folder = File(context.filesDir, folderName)
            val htmlFile = File(folder, fullFileName)
            // Returns null both for a rejected path and, below, for a file that does not exist, so
            // callers cannot tell the two apart.
            if (!isInsideDir(context.filesDir, folder) || !isInsideDir(folder, htmlFile)) {
                return null
            }
            if (htmlFile.exists()) htmlFile else null
        } catch (e: Exception) {
            Log.e("WebSocket", "Error getting HTML file path: ${e.message}", e)
            null
        }
    }

    // ============ Utility: Get All Saved HTML Folders ============
    fun getSavedHtmlFolders(context: Context): List<String> {
        return try {
            // Lists every directory in filesDir, including ones not created by this object.
            // listFiles gives no ordering, and a null result becomes an empty list.
            context.filesDir.listFiles()?.filter { it.isDirectory }?.map { it.name } ?: emptyList()
        } catch (e: Exception) {
            Log.e("WebSocket", "Error listing HTML folders: ${e.message}", e)
            emptyList()
        }
    }

    // ============ Utility: Get All HTML Files in Folder ============
    fun getHtmlFilesInFolder(context: Context, folderName: String): List<String> {
        return try {
            val folder = File(context.filesDir, folderName)
            // The extension match is case-sensitive. Files written by saveHtmlFile are lowercased,
            // so they match; the returned names drop ".html".
            folder.listFiles()?.filter {
                it.isFile && it.extension == "html"
            }?.map { it.nameWithoutExtension } ?: emptyList()
        } catch (e: Exception) {
            Log.e("WebSocket", "Error listing HTML files: ${e.message}", e)
            emptyList()
        }
    }

    // Replaces the <jsonvalue> placeholder in the HTML with the given content
    fun modifyHTMLContent(htmlContent: String, content: String): String {

        // Replaces every occurrence, and inserts content as given without escaping.
        return htmlContent.replace("<jsonvalue>", content)
    }

    // ============ Utility: Delete HTML Folder ============
    fun deleteHtmlFolder(context: Context, folderName: String): Boolean {
        return try {
            val folder = File(context.filesDir, folderName)
            // Rejects filesDir itself as well as outside paths. A folder that does not exist
            // yields false from deleteDirectoryRecursive.
            if (!isInsideDir(context.filesDir, folder)) {
                Log.e("WebSocket", "Invalid folder name: $folderName")
                return false
            }
            deleteDirectoryRecursive(folder)
        } catch (e: Exception) {
            Log.e("WebSocket", "Error deleting folder: ${e.message}", e)
            false
        }
    }

    // ============ Helper: Check File Lies Below Directory ============
    private fun isInsideDir(baseDir: File, file: File): Boolean {
        val basePath = baseDir.canonicalPath
        // Appending the separator stops a sibling such as "files2" from matching base "files". A
        // path equal to baseDir returns false. canonicalPath can throw IOException, which the
        // callers' try blocks catch.
        return file.canonicalPath.startsWith(basePath + File.separator)
    }

    // ============ Helper: Delete Directory Recursively ============
    private fun deleteDirectoryRecursive(directory: File?): Boolean {
        // A null or missing path returns false, so deleting an absent folder reports failure.
        if (directory == null || !directory.exists()) return false

        if (directory.isDirectory) {
            // listFiles returns null when the directory cannot be read. The delete below then
            // fails if the directory still has children.
            val files = directory.listFiles()
            if (files != null) {
                for (file in files) {
                    // A failed child is logged and the loop continues. The result only reflects
                    // the final delete, which fails while any child remains.
                    val deleted = deleteDirectoryRecursive(file)
                    if (!deleted) {
                        Log.w("WebSocket", "Failed to delete: ${file.absolutePath}")
                    }
                }
            }
        }

        val deleted = directory.delete()
        if (!deleted) {
            Log.w("WebSocket", "Failed to delete: ${directory.absolutePath}")
        }
        return deleted
    }
}
