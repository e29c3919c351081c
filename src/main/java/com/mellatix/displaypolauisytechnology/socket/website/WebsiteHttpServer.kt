/*
 * Runs a small HTTP/1.1 server on a background thread so that a browser on the same network can
 * manage media folders under the app's private "catalog" directory and edit UPI entries stored
 * through UpiEntryManager. startServer binds a ServerSocket and loops on accept. Each connection
 * gets its own thread in handleClient, which parses the request line and headers and then sends
 * GET, POST or OPTIONS to handlers that each write one complete response with Connection: close.
 * Every file path built from client input is checked by isInsideCatalog against the catalog
 * folder's canonical path. The shared state is isRunning plus the socket and thread references,
 * which stopServer clears, and every status change reaches the callback on the UI thread.
 */
package com.mellatix.displaypolauisytechnology.socket.website

import android.app.Activity
import android.net.Uri
import android.util.Log
import com.mellatix.displaypolauisytechnology.upi.UpiEntryManager
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.NetworkInterface
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds one listening socket at a time. The activity supplies filesDir and assets for all file
 * work, and runOnUiThread for every status callback.
 */
class WebsiteHttpServer(private val activity: Activity, private val statusCallback: WebsiteServerCallback) {

    /**
     * Assigned on the server thread once bound. stopServer closes it, which makes the blocking
     * accept throw so the loop can end.
     */
    private var serverSocket: ServerSocket? = null
    private var serverThread: Thread? = null
    /**
     * Volatile because startServer and stopServer write it on the caller's thread, while the
     * server thread reads it on each loop pass and resets it in finally.
     */
    @Volatile private var isRunning = false

    /**
     * Implemented by the caller to show server state. Every method here is invoked through
     * activity.runOnUiThread, so implementations may touch views directly.
     */
    interface WebsiteServerCallback {
        fun onWebsiteServerStarted(ip: String, port: Int)
        fun onWebsiteServerStopped()
        fun onWebsiteServerError(error: String)
    }

    companion object {
        private const val TAG = "WebsiteHttpServer"
        /**
         * Public so callers can show the port that startServer uses when none is given.
         */
        const val DEFAULT_PORT = 8081
        private const val CATALOG_FOLDER_NAME = "catalog"

        // Supported image and video extensions
        private val IMAGE_EXTENSIONS = listOf("jpg", "jpeg", "png", "gif", "bmp", "webp")
        /**
         * Both lists hold lowercase extensions, and every lookup lowercases first, so "PHOTO.JPG"
         * counts as an image.
         */
        private val VIDEO_EXTENSIONS = listOf("mp4", "avi", "mkv", "mov", "wmv", "flv", "webm", "3gp", "m4v")
    }

    /**
     * Returns at once, because binding happens on the new thread. A bind failure such as a port
     * already in use arrives later through onWebsiteServerError rather than as an exception here.
     */
    fun startServer(port: Int = DEFAULT_PORT) {
        if (isRunning) {
            statusCallback.onWebsiteServerError("Website server is already running")
            return
        }

        // Set before the thread starts, so a second call made immediately afterwards is rejected
        // even though the socket is not bound yet.
        isRunning = true
        serverThread = Thread {
            try {
                serverSocket = ServerSocket(port)
                // Looked up once at start, so the reported address is not refreshed if the network
                // changes while the server runs.
                val deviceIp = getDeviceIpAddress()
                activity.runOnUiThread {
                    statusCallback.onWebsiteServerStarted(deviceIp, port)
                }
                Log.d(TAG, "Website HTTP server started on $deviceIp:$port")

                // Each accepted socket is handed to its own thread, so this loop only accepts and
                // a slow client never holds up the next one.
                while (isRunning && !Thread.currentThread().isInterrupted) {
                    try {
                        // Blocks until a client connects or the socket is closed by stopServer.
                        val clientSocket = serverSocket?.accept()
                        clientSocket?.let { handleClient(it) }
                    } catch (e: IOException) {
                        // After stopServer, isRunning is already false, so the IOException raised
                        // by closing the socket under accept is expected and not logged.
                        if (isRunning) {
                            Log.e(TAG, "Error accepting connection: ${e.message}")
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Server error: ${e.message}")
                activity.runOnUiThread {
                    statusCallback.onWebsiteServerError("Server error: ${e.message}")
                }
            } finally {
                // Runs on every exit path, including a failed bind, so startServer can be called
                // again afterwards.
                isRunning = false
            }
        }
        serverThread?.start()
    }

    /**
     * The order matters. Clearing isRunning first marks the coming accept failure as expected, and
     * closing the socket is what unblocks accept, since accept does not react to interrupt.
     * onWebsiteServerStopped is posted even if the server never started.
     */
    fun stopServer() {
        try {
            isRunning = false
            serverSocket?.close()
            serverThread?.interrupt()
            serverThread = null
            serverSocket = null
            activity.runOnUiThread {
                statusCallback.onWebsiteServerStopped()
            }
            Log.d(TAG, "Website HTTP server stopped")
        } catch (e: Exception) {
            Log.e(TAG, "Error stopping server: ${e.message}")
        }
    }

    /**
     * Also false after the server thread ends from an error, since its finally block clears the
     * flag.
     */
    fun isServerRunning(): Boolean = isRunning

    /**
     * Runs on a fresh thread per connection. The chosen handler writes one response, and the
     * socket is closed afterwards whether handling succeeded or threw.
     */
    private fun handleClient(clientSocket: Socket) {
        Thread {
            try {
                // ISO-8859-1 maps each byte to one char, so Content-Length counts match and bodies stay byte-exact
                val reader = BufferedReader(InputStreamReader(clientSocket.getInputStream(), Charsets.ISO_8859_1))
                // A client that connects and closes without sending anything yields an empty line,
                // which matches no method and gets a 405.
                val requestLine = reader.readLine() ?: ""

                Log.d(TAG, "Request: $requestLine")

                val headers = mutableMapOf<String, String>()
                var contentLength = 0
                var line: String?

                while (reader.readLine().also { line = it } != null) {
                    if (line.isNullOrEmpty()) break
                    val colonIdx = line!!.indexOf(':')
                    if (colonIdx > 0) {
                        // Keys are lowercased so that later lookups such as "content-type" match
                        // however the client capitalised them. A repeated header keeps its last
                        // value.
                        val key = line!!.substring(0, colonIdx).trim().lowercase()
                        val value = line!!.substring(colonIdx + 1).trim()
                        headers[key] = value
                        // A missing or non-numeric Content-Length leaves 0, so the body readers
                        // return an empty body.
                        if (key == "content-length") contentLength = value.toIntOrNull() ?: 0
                    }
                }

                when {
                    // Matched by prefix on the raw request line, so "GET /api/upi HTTP/1.1" goes
                    // to handleGetRequest.
                    requestLine.startsWith("GET") -> handleGetRequest(clientSocket, requestLine)
                    requestLine.startsWith("POST") -> handlePostRequest(clientSocket, requestLine, reader, headers, contentLength)
                    // Browsers send OPTIONS before cross-origin POSTs with a JSON content type.
                    // Answering with the CORS headers lets the following POST go through.
                    requestLine.startsWith("OPTIONS") -> sendCorsPreflightResponse(clientSocket)
                    else -> sendJsonResponse(clientSocket, false, "Method Not Allowed", 405, "Method Not Allowed")
                }

                // Closed only after the handler has flushed its response, so the client sees the
                // full body before the connection ends.
                clientSocket.close()
            } catch (e: Exception) {
                Log.e(TAG, "Error handling client: ${e.message}", e)
                try {
                    clientSocket.close()
                } catch (ex: Exception) {
                    // Ignore
                }
            }
        }.start()
    }

    /**
     * Routes on the path with its query removed. "/" and "/index.html" both serve the bundled
     * page, and any other unmatched path gets an HTML 404.
     */
    private fun handleGetRequest(clientSocket: Socket, requestLine: String) {
        val path = extractPath(requestLine)

        when {
            path == "/" || path == "/index.html" -> {
                val htmlContent = loadHtmlFromAssets()
                sendHtmlResponse(clientSocket, htmlContent)
            }
            path == "/api/catalogs" -> handleGetCatalogs(clientSocket)
            path == "/api/upi" -> handleGetUpiEntries(clientSocket)
            path.startsWith("/media/") -> handleServeMedia(clientSocket, path)
            else -> sendHtmlResponse(
                clientSocket,
                "<html><body><h1>404 Not Found</h1></body></html>",
                404,
                "Not Found"
            )
        }
    }

    /**
     * Every route except upload first reads a JSON body with readPostBody. Upload instead gets the
     * full request target with its query, because extractPath has dropped the "?folder=..." part
     * that it needs, and it reads the body as raw bytes itself.
     */
    private fun handlePostRequest(clientSocket: Socket, requestLine: String, reader: BufferedReader, headers: Map<String, String>, contentLength: Int) {
        val path = extractPath(requestLine)

        when {
            path == "/api/catalog/delete-file" -> {
                val body = readPostBody(reader, contentLength)
                handleDeleteFile(clientSocket, body)
            }
            path == "/api/catalog/delete-folder" -> {
                val body = readPostBody(reader, contentLength)
                handleDeleteFolder(clientSocket, body)
            }
            path == "/api/catalog/create-folder" -> {
                val body = readPostBody(reader, contentLength)
                handleCreateFolder(clientSocket, body)
            }
            path == "/api/catalog/upload" -> {
                handleFileUpload(clientSocket, requestLine.split(" ").getOrElse(1) { "" }, reader, headers, contentLength)
            }
            path == "/api/upi/add" -> {
                val body = readPostBody(reader, contentLength)
                handleAddUpiEntry(clientSocket, body)
            }
            path == "/api/upi/update" -> {
                val body = readPostBody(reader, contentLength)
                handleUpdateUpiEntry(clientSocket, body)
            }
            path == "/api/upi/delete" -> {
                val body = readPostBody(reader, contentLength)
                handleDeleteUpiEntry(clientSocket, body)
            }
            else -> sendJsonResponse(clientSocket, false, "Not Found", 404, "Not Found")
        }
    }

    /**
     * Lists only the direct subfolders of the catalog folder, each with its media files chosen by
     * extension, with both levels sorted by name. A missing catalog folder gives status true with
     * an empty folders array, not an error.
     */
    private fun handleGetCatalogs(clientSocket: Socket) {
        try {
            val catalogFolder = File(activity.filesDir, CATALOG_FOLDER_NAME)
            val jsonResponse = JSONObject()
            val foldersArray = JSONArray()

            if (catalogFolder.exists() && catalogFolder.isDirectory) {
                val subfolders = catalogFolder.listFiles()?.filter { it.isDirectory }?.sortedBy { it.name } ?: emptyList()

                for (folder in subfolders) {
                    val folderObj = JSONObject()
                    folderObj.put("name", folder.name)

                    val filesArray = JSONArray()
                    val mediaFiles = folder.listFiles()
                        ?.filter { it.isFile && isMediaFile(it.extension) }
                        ?.sortedBy { it.name } ?: emptyList()

                    for (file in mediaFiles) {
                        val fileObj = JSONObject()
                        fileObj.put("name", file.name)
                        fileObj.put("size", file.length())
                        fileObj.put("type", getFileType(file.extension))
                        fileObj.put("isVideo", isVideoFile(file.extension))
                        // Built with Uri.encode so that names with spaces or slashes survive, and
                        // handleServeMedia decodes each segment back. For example, folder "My
                        // Shots" and file "a.jpg" give "/media/My%20Shots/a.jpg".
                        fileObj.put("path", "/media/${Uri.encode(folder.name)}/${Uri.encode(file.name)}")
                        filesArray.put(fileObj)
                    }

                    folderObj.put("files", filesArray)
                    folderObj.put("fileCount", mediaFiles.size)
                    foldersArray.put(folderObj)
                }
            }

            jsonResponse.put("status", true)
            jsonResponse.put("folders", foldersArray)
            jsonResponse.put("totalFolders", foldersArray.length())

            sendJsonResponseRaw(clientSocket, jsonResponse.toString())
        } catch (e: Exception) {
            Log.e(TAG, "Error getting catalogs: ${e.message}", e)
            sendJsonResponse(clientSocket, false, "Error: ${e.message}")
        }
    }

    private fun handleServeMedia(clientSocket: Socket, path: String) {
        try {
            val pathParts = path.removePrefix("/media/").split("/", limit = 2)
            if (pathParts.size != 2) {
                sendJsonResponse(clientSocket, false, "Invalid path", 400, "Bad Request")
                return
            }

            val folderName = URLDecoder.decode(pathParts[0], "UTF-8")
            val fileName = URLDecoder.decode(pathParts[1], "UTF-8")

            // Decoded names can contain "..", so the built file is checked against the catalog
            // folder before it is opened.
            val file = File(activity.filesDir, "$CATALOG_FOLDER_NAME/$folderName/$fileName")
            if (!isInsideCatalog(file)) {
                sendJsonResponse(clientSocket, false, "Invalid path", 400, "Bad Request")
                return
            }

            if (!file.exists() || !file.isFile) {
                sendJsonResponse(clientSocket, false, "File not found", 404, "Not Found")
                return
            }

            // Serving does not filter by extension the way the listing does, so a non-media file
            // such as "notes.txt" is sent as application/octet-stream.
            val contentType = getContentType(file.extension)

            // Content-Length comes from the file's length, so the browser knows where the streamed
            // body ends.
            val headers = "HTTP/1.1 200 OK\r\n" +
                    "Content-Type: $contentType\r\n" +
                    "Content-Length: ${file.length()}\r\n" +
                    "Access-Control-Allow-Origin: *\r\n" +
                    "Cache-Control: max-age=3600\r\n" +
                    "Connection: close\r\n\r\n"

            // Headers go out first as one write, and the file bytes follow on the same stream.
            clientSocket.getOutputStream().write(headers.toByteArray(Charsets.UTF_8))
            // Streamed, so a large video is never held in memory whole
            file.inputStream().use { it.copyTo(clientSocket.getOutputStream()) }
            clientSocket.getOutputStream().flush()
        } catch (e: Exception) {
            Log.e(TAG, "Error serving media: ${e.message}", e)
            sendJsonResponse(clientSocket, false, "Error: ${e.message}")
        }
    }

    /**
     * Expects {"folder": ..., "file": ...}. A missing key makes getString throw, and the catch
     * replies with status false.
     */
    private fun handleDeleteFile(clientSocket: Socket, body: String) {
        try {
            val jsonBody = JSONObject(body)
            val folderName = jsonBody.getString("folder")
            val fileName = jsonBody.getString("file")

            val file = File(activity.filesDir, "$CATALOG_FOLDER_NAME/$folderName/$fileName")

            // A path outside the catalog gets the same "File not found" reply as a missing file.
            if (!file.exists() || !isInsideCatalog(file)) {
                sendJsonResponse(clientSocket, false, "File not found")
                return
            }

            // File.delete returns false rather than throwing, and that result becomes a
            // status-false reply.
            val deleted = file.delete()
            if (deleted) {
                Log.d(TAG, "Deleted file: ${file.absolutePath}")
                sendJsonResponse(clientSocket, true, "File deleted successfully")
            } else {
                sendJsonResponse(clientSocket, false, "Failed to delete file")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error deleting file: ${e.message}", e)
            sendJsonResponse(clientSocket, false, "Error: ${e.message}")
        }
    }

    private fun handleDeleteFolder(clientSocket: Socket, body: String) {
        try {
            val jsonBody = JSONObject(body)
            val folderName = jsonBody.getString("folder")

            // A folder of "" resolves to the catalog folder itself. isInsideCatalog rejects this
            // because nothing follows the catalog path, so that request gets "Folder not found".
            val folder = File(activity.filesDir, "$CATALOG_FOLDER_NAME/$folderName")

            if (!folder.exists() || !isInsideCatalog(folder)) {
                sendJsonResponse(clientSocket, false, "Folder not found")
                return
            }

            // Removes the contents before the folder itself. The result is true only if the final
            // delete of the folder succeeded.
            val deleted = deleteDirectoryRecursive(folder)
            if (deleted) {
                Log.d(TAG, "Deleted folder: ${folder.absolutePath}")
                sendJsonResponse(clientSocket, true, "Folder deleted successfully")
            } else {
                sendJsonResponse(clientSocket, false, "Failed to delete folder")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error deleting folder: ${e.message}", e)
            sendJsonResponse(clientSocket, false, "Error: ${e.message}")
        }
    }

    private fun handleCreateFolder(clientSocket: Socket, body: String) {
        try {
            val jsonBody = JSONObject(body)
            val folderName = jsonBody.getString("folder")

            // Screens the name before any path is built. "", "a/b" and "../x" are refused, while
            // "Summer Sale" is accepted.
            if (folderName.isBlank() || folderName.contains("..") || folderName.contains("/")) {
                sendJsonResponse(clientSocket, false, "Invalid folder name")
                return
            }

            val catalogFolder = File(activity.filesDir, CATALOG_FOLDER_NAME)
            if (!catalogFolder.exists()) {
                // The catalog folder may not exist on first use, and mkdirs also creates any
                // missing parents under filesDir.
                catalogFolder.mkdirs()
            }

            val newFolder = File(catalogFolder, folderName)
            // Checked separately because mkdirs returns false for an existing folder, which would
            // otherwise be reported as a creation failure.
            if (newFolder.exists()) {
                sendJsonResponse(clientSocket, false, "Folder already exists")
                return
            }

            val created = newFolder.mkdirs()
            if (created) {
                Log.d(TAG, "Created folder: ${newFolder.absolutePath}")
                sendJsonResponse(clientSocket, true, "Folder created successfully")
            } else {
                sendJsonResponse(clientSocket, false, "Failed to create folder")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error creating folder: ${e.message}", e)
            sendJsonResponse(clientSocket, false, "Error: ${e.message}")
        }
    }

    /**
     * The whole body is held in memory, split on the boundary, and written out as one file per
     * part that carries a filename. Form fields without a filename are skipped.
     */
    private fun handleFileUpload(clientSocket: Socket, path: String, reader: BufferedReader, headers: Map<String, String>, contentLength: Int) {
        try {
            // The path here is the raw request target, so "/api/catalog/upload?folder=Promo" gives
            // the query "folder=Promo".
            val queryString = path.substringAfter("?", "")
            val params = parseQueryString(queryString)
            val folderName = params["folder"] ?: ""

            if (folderName.isBlank()) {
                sendJsonResponse(clientSocket, false, "Missing folder parameter")
                return
            }

            val contentType = headers["content-type"] ?: ""
            if (!contentType.contains("multipart/form-data")) {
                sendJsonResponse(clientSocket, false, "Content-Type must be multipart/form-data")
                return
            }

            // Takes everything after "boundary=", so "multipart/form-data; boundary=----abc" gives
            // "----abc".
            val boundary = contentType.substringAfter("boundary=").trim()
            if (boundary.isEmpty()) {
                sendJsonResponse(clientSocket, false, "Missing multipart boundary")
                return
            }

            // Read raw bytes only
            val rawBytes = readRawBytes(reader, contentLength)
            // Content-Length counts bytes and the reader maps one byte to one char, so this string
            // holds exactly the body, one char per byte.
            val bodyStr = String(rawBytes, Charsets.ISO_8859_1)
            val boundaryMarker = "--${boundary}"
            // Only the marker text is removed, so each part keeps its leading CRLF and its own
            // header lines.
            val parts = bodyStr.split(boundaryMarker)

            var uploadedCount = 0
            val catalogFolder = File(activity.filesDir, CATALOG_FOLDER_NAME)
            if (!catalogFolder.exists()) catalogFolder.mkdirs()

            val targetFolder = File(catalogFolder, folderName)
            if (!targetFolder.exists()) targetFolder.mkdirs()

            for (part in parts) {
                // The preamble before the first boundary trims to empty, and the closing delimiter
                // leaves a part that trims to "--". Both are skipped.
                if (part.trim() == "--" || part.trim().isEmpty()) continue

                val filenameRegex = Regex("filename=\"([^\"]+)\"")
                val filenameMatch = filenameRegex.find(part) ?: continue
                // The body was read as ISO-8859-1; the browser sends the name as UTF-8
                val filename = String(filenameMatch.groupValues[1].toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
                if (filename.isEmpty()) continue

                // Part data starts after the blank line that ends the part headers
                val separatorIdx = part.indexOf("\r\n\r\n")
                if (separatorIdx < 0) continue

                // The 4 skips the CRLF CRLF itself. The rest still holds one char per original
                // byte.
                val contentStr = part.substring(separatorIdx + 4)
                // Strip the CRLF that precedes the next boundary
                val cleanContent = if (contentStr.endsWith("\r\n")) contentStr.substring(0, contentStr.length - 2) else contentStr

                // Converting back with ISO-8859-1 restores the exact original bytes, so binary
                // images and videos are written unchanged.
                val contentBytes = cleanContent.toByteArray(Charsets.ISO_8859_1)
                val destFile = File(targetFolder, filename)
                // The filename comes straight from the part header. A name that resolves outside
                // the catalog, such as "../../x.jpg", is skipped and not counted.
                if (!isInsideCatalog(destFile)) continue
                // FileOutputStream truncates an existing file, so an upload with a name already
                // present replaces that file.
                FileOutputStream(destFile).use { fos ->
                    fos.write(contentBytes)
                }

                Log.d(TAG, "Uploaded: ${destFile.absolutePath} (${contentBytes.size} bytes)")
                uploadedCount++
            }

            // A request whose parts all lacked a filename, or were all rejected by the path check,
            // ends here with status false.
            if (uploadedCount > 0) {
                sendJsonResponse(clientSocket, true, "$uploadedCount file(s) uploaded successfully")
            } else {
                sendJsonResponse(clientSocket, false, "No files found in upload")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error uploading file: ${e.message}", e)
            sendJsonResponse(clientSocket, false, "Upload error: ${e.message}")
        }
    }

    // ======================== UPI Entry API Handlers ========================

    private fun handleGetUpiEntries(clientSocket: Socket) {
        try {
            // Reads the stored entries through UpiEntryManager and returns them with their count.
            // Any exception from storage becomes a status-false reply.
            val entries = UpiEntryManager.getEntries(activity)
            val jsonResponse = JSONObject()
            jsonResponse.put("status", true)
            jsonResponse.put("entries", UpiEntryManager.toJsonArray(entries))
            jsonResponse.put("count", entries.size)
            sendJsonResponseRaw(clientSocket, jsonResponse.toString())
        } catch (e: Exception) {
            Log.e(TAG, "Error getting UPI entries: ${e.message}", e)
            sendJsonResponse(clientSocket, false, "Error: ${e.message}")
        }
    }

    /**
     * Uses optString, so missing keys become "" and fail the required-field check with a clear
     * message instead of a JSON exception. displayName may be empty.
     */
    private fun handleAddUpiEntry(clientSocket: Socket, body: String) {
        try {
            val jsonBody = JSONObject(body)
            val bankName = jsonBody.optString("bankName", "").trim()
            val vpa = jsonBody.optString("vpa", "").trim()
            val displayName = jsonBody.optString("displayName", "").trim()
            val url = jsonBody.optString("url", "").trim()

            if (bankName.isEmpty() || vpa.isEmpty() || url.isEmpty()) {
                sendJsonResponse(clientSocket, false, "bankName, vpa and url are required")
                return
            }

            // The list returned after the change is sent back whole, so the page can redraw
            // without a second GET.
            val updated = UpiEntryManager.addEntry(activity, bankName, vpa, displayName, url)
            val jsonResponse = JSONObject()
            jsonResponse.put("status", true)
            jsonResponse.put("message", "UPI entry added")
            jsonResponse.put("entries", UpiEntryManager.toJsonArray(updated))
            sendJsonResponseRaw(clientSocket, jsonResponse.toString())
        } catch (e: Exception) {
            Log.e(TAG, "Error adding UPI entry: ${e.message}", e)
            sendJsonResponse(clientSocket, false, "Error: ${e.message}")
        }
    }

    /**
     * Runs the same checks as add, plus a required id that names the entry to replace. The list
     * returned by updateEntry is sent back as it is.
     */
    private fun handleUpdateUpiEntry(clientSocket: Socket, body: String) {
        try {
            val jsonBody = JSONObject(body)
            val id = jsonBody.optString("id", "").trim()
            val bankName = jsonBody.optString("bankName", "").trim()
            val vpa = jsonBody.optString("vpa", "").trim()
            val displayName = jsonBody.optString("displayName", "").trim()
            val url = jsonBody.optString("url", "").trim()

            if (id.isEmpty() || bankName.isEmpty() || vpa.isEmpty() || url.isEmpty()) {
                sendJsonResponse(clientSocket, false, "id, bankName, vpa and url are required")
                return
            }

            val updated = UpiEntryManager.updateEntry(activity, id, bankName, vpa, displayName, url)
            val jsonResponse = JSONObject()
            jsonResponse.put("status", true)
            jsonResponse.put("message", "UPI entry updated")
            jsonResponse.put("entries", UpiEntryManager.toJsonArray(updated))
            sendJsonResponseRaw(clientSocket, jsonResponse.toString())
        } catch (e: Exception) {
            Log.e(TAG, "Error updating UPI entry: ${e.message}", e)
            sendJsonResponse(clientSocket, false, "Error: ${e.message}")
        }
    }

    /**
     * Only id is needed, and the reply carries the list returned by deleteEntry.
     */
    private fun handleDeleteUpiEntry(clientSocket: Socket, body: String) {
        try {
            val jsonBody = JSONObject(body)
            val id = jsonBody.optString("id", "").trim()

            if (id.isEmpty()) {
                sendJsonResponse(clientSocket, false, "id is required")
                return
            }

            val updated = UpiEntryManager.deleteEntry(activity, id)
            val jsonResponse = JSONObject()
            jsonResponse.put("status", true)
            jsonResponse.put("message", "UPI entry deleted")
            jsonResponse.put("entries", UpiEntryManager.toJsonArray(updated))
            sendJsonResponseRaw(clientSocket, jsonResponse.toString())
        } catch (e: Exception) {
            Log.e(TAG, "Error deleting UPI entry: ${e.message}", e)
            sendJsonResponse(clientSocket, false, "Error: ${e.message}")
        }
    }

    /**
     * Reopens the asset on every request rather than caching it. If the asset cannot be opened, a
     * minimal placeholder page is served instead.
     */
    private fun loadHtmlFromAssets(): String {
        return try {
            activity.assets.open("website.html").bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            Log.e(TAG, "Error loading website.html from assets: ${e.message}")
            "<html><body><h1>Display POS</h1><p>Server is running</p></body></html>"
        }
    }

    /**
     * Content-Length is the UTF-8 byte count, not the string length. A page containing "é" counts
     * it as one char but two bytes.
     */
    private fun sendHtmlResponse(clientSocket: Socket, htmlContent: String, statusCode: Int = 200, statusMessage: String = "OK") {
        try {
            val contentBytes = htmlContent.toByteArray(Charsets.UTF_8)
            val response = "HTTP/1.1 $statusCode $statusMessage\r\n" +
                    "Content-Type: text/html; charset=UTF-8\r\n" +
                    "Content-Length: ${contentBytes.size}\r\n" +
                    "Access-Control-Allow-Origin: *\r\n" +
                    "Connection: close\r\n\r\n"
            clientSocket.getOutputStream().write(response.toByteArray(Charsets.UTF_8))
            clientSocket.getOutputStream().write(contentBytes)
            clientSocket.getOutputStream().flush()
        } catch (e: IOException) {
            Log.e(TAG, "Error sending HTML response: ${e.message}", e)
        }
    }

    /**
     * Wraps the message in {"status", "message"}. Errors default to HTTP 200, so clients must read
     * status rather than the HTTP code.
     */
    private fun sendJsonResponse(clientSocket: Socket, status: Boolean, message: String, statusCode: Int = 200, statusMessage: String = "OK") {
        try {
            val response = JSONObject().apply {
                put("status", status)
                put("message", message)
            }

            val jsonString = response.toString()
            val contentBytes = jsonString.toByteArray(Charsets.UTF_8)
            val httpResponse = "HTTP/1.1 $statusCode $statusMessage\r\n" +
                    "Content-Type: application/json; charset=UTF-8\r\n" +
                    "Content-Length: ${contentBytes.size}\r\n" +
                    "Access-Control-Allow-Origin: *\r\n" +
                    "Access-Control-Allow-Methods: GET, POST, OPTIONS, DELETE\r\n" +
                    "Access-Control-Allow-Headers: Content-Type\r\n" +
                    "Connection: close\r\n\r\n"

            clientSocket.getOutputStream().write(httpResponse.toByteArray(Charsets.UTF_8))
            clientSocket.getOutputStream().write(contentBytes)
            clientSocket.getOutputStream().flush()
        } catch (e: IOException) {
            Log.e(TAG, "Error sending JSON response: ${e.message}", e)
        }
    }

    /**
     * Sends a body the caller has already built. The reply is always 200, with the same CORS
     * headers as sendJsonResponse.
     */
    private fun sendJsonResponseRaw(clientSocket: Socket, jsonString: String) {
        try {
            val contentBytes = jsonString.toByteArray(Charsets.UTF_8)
            val httpResponse = "HTTP/1.1 200 OK\r\n" +
                    "Content-Type: application/json; charset=UTF-8\r\n" +
                    "Content-Length: ${contentBytes.size}\r\n" +
                    "Access-Control-Allow-Origin: *\r\n" +
                    "Access-Control-Allow-Methods: GET, POST, OPTIONS, DELETE\r\n" +
                    "Access-Control-Allow-Headers: Content-Type\r\n" +
                    "Connection: close\r\n\r\n"

            clientSocket.getOutputStream().write(httpResponse.toByteArray(Charsets.UTF_8))
            clientSocket.getOutputStream().write(contentBytes)
            clientSocket.getOutputStream().flush()
        } catch (e: IOException) {
            Log.e(TAG, "Error sending raw JSON response: ${e.message}", e)
        }
    }

    /**
     * Answers OPTIONS with no body. Max-Age 86400 seconds lets the browser reuse the preflight
     * result for a day.
     */
    private fun sendCorsPreflightResponse(clientSocket: Socket) {
        try {
            val httpResponse = "HTTP/1.1 204 No Content\r\n" +
                    "Access-Control-Allow-Origin: *\r\n" +
                    "Access-Control-Allow-Methods: GET, POST, OPTIONS, DELETE\r\n" +
                    "Access-Control-Allow-Headers: Content-Type\r\n" +
                    "Access-Control-Max-Age: 86400\r\n" +
                    "Connection: close\r\n\r\n"
            clientSocket.getOutputStream().write(httpResponse.toByteArray(Charsets.UTF_8))
            clientSocket.getOutputStream().flush()
        } catch (e: IOException) {
            Log.e(TAG, "Error sending CORS preflight: ${e.message}", e)
        }
    }

    /**
     * "POST /api/catalog/upload?folder=A HTTP/1.1" gives "/api/catalog/upload". A line with no
     * space, such as "GET", falls back to "/".
     */
    private fun extractPath(requestLine: String): String {
        val parts = requestLine.split(" ")
        return if (parts.size >= 2) parts[1].split("?")[0] else "/"
    }

    /**
     * Pairs without "=" are dropped, and a repeated key keeps its last value. For example,
     * "folder=My%20Shots&x" gives {folder=My Shots}. URLDecoder also turns "+" into a space.
     */
    private fun parseQueryString(query: String): Map<String, String> {
        val params = mutableMapOf<String, String>()
        if (query.isBlank()) return params

        val pairs = query.split("&")
        for (pair in pairs) {
            val keyValue = pair.split("=", limit = 2)
            if (keyValue.size == 2) {
                val key = URLDecoder.decode(keyValue[0], "UTF-8")
                val value = URLDecoder.decode(keyValue[1], "UTF-8")
                params[key] = value
            }
        }
        return params
    }

    /**
     * Loops because read may return fewer chars than asked, and a client that closes early gives a
     * shorter body. The ISO-8859-1 chars are turned back into bytes and decoded as UTF-8, so JSON
     * text with non-ASCII characters arrives intact.
     */
    private fun readPostBody(reader: BufferedReader, contentLength: Int): String {
        if (contentLength <= 0) return ""
        val chars = CharArray(contentLength)
        var totalRead = 0
        while (totalRead < contentLength) {
            val read = reader.read(chars, totalRead, contentLength - totalRead)
            if (read == -1) break
            totalRead += read
        }
        return String(String(chars, 0, totalRead).toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
    }

    /**
     * Read up to contentLength characters from a BufferedReader without trimming newlines,
     * preserving \r and \n exactly.
     */
    private fun readRawBytes(reader: BufferedReader, contentLength: Int): ByteArray {
        // Uses the same read loop as readPostBody but skips the UTF-8 decode, because the
        // multipart body mixes text headers with binary file data.
        if (contentLength <= 0) return ByteArray(0)
        val chars = CharArray(contentLength)
        var totalRead = 0
        while (totalRead < contentLength) {
            val read = reader.read(chars, totalRead, contentLength - totalRead)
            if (read == -1) break
            totalRead += read
        }
        // Convert the characters to bytes using ISO-8859-1
        val str = String(chars, 0, totalRead)
        return str.toByteArray(Charsets.ISO_8859_1)
    }

    /**
     * Decides which files appear in the catalog listing. The check looks only at the extension,
     * not the file content.
     */
    private fun isMediaFile(extension: String): Boolean {
        val ext = extension.lowercase()
        return IMAGE_EXTENSIONS.contains(ext) || VIDEO_EXTENSIONS.contains(ext)
    }

    private fun isVideoFile(extension: String): Boolean {
        return VIDEO_EXTENSIONS.contains(extension.lowercase())
    }

    /**
     * Gives the readable label sent as "type" for each file in the catalog listing.
     */
    private fun getFileType(extension: String): String = when (extension.lowercase()) {
        "jpg" -> "JPEG Image"
        "jpeg" -> "JPEG Image"
        "png" -> "PNG Image"
        "gif" -> "GIF Animation"
        "bmp" -> "BMP Image"
        "webp" -> "WebP Image"
        "mp4" -> "MP4 Video"
        "avi" -> "AVI Video"
        "mkv" -> "MKV Video"
        "mov" -> "MOV Video"
        "wmv" -> "WMV Video"
        "flv" -> "FLV Video"
        "webm" -> "WebM Video"
        "3gp" -> "3GP Video"
        "m4v" -> "M4V Video"
        else -> extension.uppercase()
    }

    /**
     * Gives the MIME type used for the Content-Type header when a file is served from /media/.
     */
    private fun getContentType(extension: String): String = when (extension.lowercase()) {
        "jpg", "jpeg" -> "image/jpeg"
        "png" -> "image/png"
        "gif" -> "image/gif"
        "bmp" -> "image/bmp"
        "webp" -> "image/webp"
        "mp4" -> "video/mp4"
        "avi" -> "video/x-msvideo"
        "mkv" -> "video/x-matroska"
        "mov" -> "video/quicktime"
        "wmv" -> "video/x-ms-wmv"
        "flv" -> "video/x-flv"
        "webm" -> "video/webm"
        "3gp" -> "video/3gpp"
        "m4v" -> "video/x-m4v"
        else -> "application/octet-stream"
    }

    // True only for files strictly below the catalog folder, so names like ".." cannot escape it
    private fun isInsideCatalog(file: File): Boolean {
        // canonicalPath resolves "." and "..", so catalog/Promo/../../x becomes filesDir/x and
        // fails the prefix test. Appending the separator also stops a sibling folder such as
        // "catalog2" from matching "catalog".
        val catalogPath = File(activity.filesDir, CATALOG_FOLDER_NAME).canonicalPath
        return file.canonicalPath.startsWith(catalogPath + File.separator)
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory. Their results
     * are ignored, so any child left behind makes the final delete return false. A missing path
     * returns false.
     */
    private fun deleteDirectoryRecursive(directory: File): Boolean {
        if (directory.exists()) {
            if (directory.isDirectory) {
                directory.listFiles()?.forEach { file ->
                    deleteDirectoryRecursive(file)
                }
            }
            return directory.delete()
        }
        return false
    }

    private fun getDeviceIpAddress(): String {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val networkInterface = interfaces.nextElement()
                val addresses = networkInterface.inetAddresses
                while (addresses.hasMoreElements()) {
                    val address = addresses.nextElement()
                    // The elvis operator binds tighter than "<", so this reads as (indexOf(':') ?:
                    // 0) < 0 and is true only when there is no colon. "fe80::1" is skipped, and a
                    // null hostAddress gives 0 < 0, which is false.
                    if (!address.isLoopbackAddress && address.hostAddress?.indexOf(':') ?: 0 < 0) {
                        return address.hostAddress ?: ""
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error getting IP: ${e.message}")
        }
        return "127.0.0.1"
    }
}
