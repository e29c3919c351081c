/*
 * Replaces the app's internal audio pack folder with the files listed in a JSON message, then
 * reports the outcome. handleAudioPack parses the message and wipes and recreates the folder on
 * the calling thread. It then starts a background coroutine that downloads each listed path in
 * turn through downloadAndSaveAudio, which chains downloadAudioFromUrl and saveAudioFile. When the
 * loop ends, the success and failure counts become a JSON acknowledgement on the main thread,
 * passed to the caller's callback. Failures are logged and reduced to false or empty results
 * rather than thrown.
 */
package com.mellatix.displaypolauisytechnology.parser

import android.content.Context
import android.util.Log
import com.mellatix.displaypolauisytechnology.model.parser.AudioPackAcknowledgement
import com.mellatix.displaypolauisytechnology.model.parser.AudioPackMessage
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AudioPackParser {

    /**
     * Subfolder of context.filesDir that each handled message empties and refills.
     */
    private const val AUDIO_PACK_FOLDER_NAME = "audiopack"

    /**
     * Handle audio pack message
     */
    fun handleAudioPack(
        context: Context,
        message: String,
        merchantName: String = "",
        posName: String = "",
        serialNumber: String = "",
        onSendAck: ((String) -> Unit)? = null
    ) {
        // This try covers parsing and folder setup only; the launched coroutine runs after this
        // method returns, so its exceptions are not caught here.
        try {
            val audioPackMessage = Gson().fromJson(message, AudioPackMessage::class.java)

            if (audioPackMessage.audioPacks.isEmpty()) {
                Log.w("AudioPack", "No audio packs received")
                return
            }

            Log.d("AudioPack", "Received ${audioPackMessage.audioPacks.size} audio files to download")

            // Audiopack folder under the internal files directory
            val audioPackFolder = File(context.filesDir, AUDIO_PACK_FOLDER_NAME)

            // Delete existing folder if it exists
            if (audioPackFolder.exists()) {
                // Old files are removed before any download starts, so afterwards the folder holds
                // only files fetched for this message.
                Log.d("AudioPack", "Deleting existing audiopack folder")
                deleteDirectoryRecursive(audioPackFolder)
            }

            // Create folder
            if (!audioPackFolder.mkdirs()) {
                // mkdirs also returns false when the folder still exists, so a partly failed
                // delete stops the whole pack here.
                Log.e("AudioPack", "Failed to create audiopack folder")
                return
            }

            // Download audio files in background
            CoroutineScope(Dispatchers.IO).launch {
                // Files are fetched one after another in this single coroutine, and the counters
                // are touched only within it.
                var successCount = 0
                var failCount = 0

                audioPackMessage.audioPacks.forEach { audioItem ->
                    // Extract filename from path
                    val fileName = audioItem.path.substringAfterLast("/")

                    if (fileName.isEmpty()) {
                        Log.e("AudioPack", "Could not extract filename from: ${audioItem.path}")
                        failCount++
                        return@forEach
                    }

                    // The full path doubles as the download URL. Two items with the same last
                    // segment write the same file, with the later overwriting the earlier, and
                    // both count as successes.
                    val success = downloadAndSaveAudio(
                        audioPackFolder = audioPackFolder,
                        fileName = fileName,
                        url = audioItem.path
                    )

                    if (success) {
                        successCount++
                        Log.d("AudioPack", "\u2705 Downloaded: $fileName")
                    } else {
                        failCount++
                        Log.e("AudioPack", "\u274c Failed to download: $fileName")
                    }
                }

                // Send acknowledgement
                withContext(Dispatchers.Main) {
                    // Runs once after every item has been tried; with 3 items where one has a
                    // trailing slash and two download, the message reads "Downloaded: 2, Failed:
                    // 1".
                    val status = downloadAckStatus(successCount, failCount)
                    val ackMessage = "Downloaded: $successCount, Failed: $failCount"

                    // Without a callback the counts are only logged.
                    if (onSendAck != null) {
                        sendAcknowledgement(
                            action = audioPackMessage.action,
                            reqId = audioPackMessage.reqId,
                            status = status,
                            message = ackMessage,
                            merchantName = merchantName,
                            posName = posName,
                            serialNumber = serialNumber,
                            onSend = onSendAck
                        )
                    }
                    Log.d("AudioPack", "\u2705 Audio pack download completed - $ackMessage")
                }
            }

        } catch (e: Exception) {
            Log.e("AudioPack", "Error handling audio pack: ${e.message}", e)
        }
    }

    /**
     * Download audio file and save to internal storage
     */
    private fun downloadAndSaveAudio(
        audioPackFolder: File,
        fileName: String,
        url: String
    ): Boolean {
        return try {
            if (fileName.isEmpty() || url.isEmpty()) {
                Log.e("AudioPack", "Invalid filename or URL")
                false
            } else {
                // Download audio
                val audioBytes = downloadAudioFromUrl(url)

                // downloadAudioFromUrl signals every failure with an empty array, so a 200
                // response with an empty body is also counted as failed.
                if (audioBytes.isEmpty()) {
                    Log.e("AudioPack", "Downloaded audio is empty for: $fileName")
                    false
                } else {
                    // Save to file
                    saveAudioFile(
                        audioPackFolder = audioPackFolder,
                        fileName = fileName,
                        audioBytes = audioBytes
                    )
                }
            }
        } catch (e: Exception) {
            Log.e("AudioPack", "Error downloading audio: ${e.message}", e)
            false
        }
    }

    /**
     * Download from URL
     */
    private fun downloadAudioFromUrl(urlString: String): ByteArray {
        var connection: HttpURLConnection? = null
        return try {
            val url = URL(urlString)
            connection = url.openConnection() as HttpURLConnection

            connection.apply {
                requestMethod = "GET"
                // Timeouts are in milliseconds, allowing 30 seconds to connect and 30 seconds
                // between reads.
                connectTimeout = 30000
                readTimeout = 30000
                doInput = true
                connect()
            }

            // Any status other than 200 yields an empty array instead of reading the body.
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                connection.inputStream.use { it.readBytes() }
            } else {
                Log.e("AudioPack", "HTTP Error: ${connection.responseCode}")
                ByteArray(0)
            }
        } catch (e: Exception) {
            Log.e("AudioPack", "Error downloading from URL: ${e.message}", e)
            ByteArray(0)
        } finally {
            // Runs on success and failure alike, releasing the connection once the body has been
            // read or abandoned.
            connection?.disconnect()
        }
    }

    /**
     * Save file to internal storage
     */
    private fun saveAudioFile(
        audioPackFolder: File,
        fileName: String,
        audioBytes: ByteArray
    ): Boolean {
        return try {
            val audioFile = File(audioPackFolder, fileName)

            // FileOutputStream truncates an existing file of the same name, and use closes the
            // stream even if write throws.
            FileOutputStream(audioFile).use { fos ->
                fos.write(audioBytes)
                fos.flush()
            }

            Log.d("AudioPack", "Audio saved: ${audioFile.absolutePath} (${audioBytes.size} bytes)")
            true
        } catch (e: Exception) {
            Log.e("AudioPack", "Error saving audio file: ${e.message}", e)
            false
        }
    }

    /**
     * Send acknowledgement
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
            // The outgoing action is always audiopack_ack, while the received action and reqId are
            // echoed back in the acknowledgement.
            val ack = AudioPackAcknowledgement(
                action = "audiopack_ack",
                originalAction = action,
                reqId = reqId,
                status = status,
                message = message,
                merchantName = merchantName,
                posName = posName,
                posSerialNumber = serialNumber
            )
            val ackJson = Gson().toJson(ack)
            // Exceptions thrown by the caller's callback are caught below and only logged.
            onSend.invoke(ackJson)
            Log.d("AudioPack", "Acknowledgement sent: $status - $message")
        } catch (e: Exception) {
            Log.e("AudioPack", "Error sending acknowledgement: ${e.message}", e)
        }
    }

    /**
     * Delete directory recursively
     */
    private fun deleteDirectoryRecursive(directory: File?): Boolean {
        // Returns false for null or already missing paths, so a child that vanished during the
        // walk is logged as a failure.
        if (directory == null || !directory.exists()) return false

        // Children are deleted first because File.delete fails on a non-empty directory; each
        // failure is logged but does not stop the remaining deletions.
        if (directory.isDirectory) {
            // listFiles returns null on an I/O error, in which case the children are skipped and
            // only the directory itself is attempted.
            directory.listFiles()?.forEach { file ->
                if (!deleteDirectoryRecursive(file)) {
                    Log.w("AudioPack", "Failed to delete: ${file.absolutePath}")
                }
            }
        }
        return directory.delete().also {
            if (!it) Log.w("AudioPack", "Failed to delete: ${directory.absolutePath}")
        }
    }
}
