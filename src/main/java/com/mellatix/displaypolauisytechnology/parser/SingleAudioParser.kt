/*
 * Reads a JSON request that lists audio files, downloads each one over HTTP on a background
 * coroutine, and writes it into a singleaudio folder under the app's private files directory. It
 * then reports the outcome as a JSON acknowledgement. handleSingleAudio parses the message and
 * prepares the folder on the caller's thread, then launches an IO coroutine that calls
 * downloadAndSaveAudio for each entry; that method chains downloadAudioFromUrl and saveAudioFile.
 * After the loop it switches to the main dispatcher and, only if a callback was given,
 * sendAcknowledgement serializes the result with Gson and hands it over. The helpers log their
 * failures and return false or an empty array instead of throwing.
 */
package com.mellatix.displaypolauisytechnology.parser

import android.content.Context
import android.util.Log
import com.mellatix.displaypolauisytechnology.model.parser.SingleAudioAcknowledgement
import com.mellatix.displaypolauisytechnology.model.parser.SingleAudioMessage
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Parser for handling single audio download requests
 * Downloads audio files from provided URLs and stores them in the singleaudio folder
 */
object SingleAudioParser {

    /**
     * Folder under context.filesDir; a file is saved only if its canonical path lies somewhere
     * below this folder.
     */
    private const val SINGLE_AUDIO_FOLDER_NAME = "singleaudio"

    /**
     * Handle incoming single audio message
     * Downloads audio files from provided URLs and sends acknowledgement back
     */
    fun handleSingleAudio(
        context: Context,
        message: String,
        merchantName: String = "",
        posName: String = "",
        serialNumber: String = "",
        onSendAck: ((String) -> Unit)? = null
    ) {
        // Only errors raised before the launch, such as JSON parsing or folder creation, reach
        // this catch; the method returns right after launching, so downloads finish later.
        try {
            val gson = Gson()
            val singleAudioMessage = gson.fromJson(message, SingleAudioMessage::class.java)
            
            // An empty list ends the call without sending any acknowledgement.
            if (singleAudioMessage.audios.isEmpty()) {
                Log.w("SingleAudio", "No audio files received")
                return
            }

            Log.d("SingleAudio", "Received ${singleAudioMessage.audios.size} audio file(s) to download")

            // Create singleaudio folder
            val singleAudioFolder = File(context.filesDir, SINGLE_AUDIO_FOLDER_NAME)
            // mkdirs also creates missing parents; if it fails, nothing is downloaded and no
            // acknowledgement is sent.
            if (!singleAudioFolder.exists()) {
                val created = singleAudioFolder.mkdirs()
                if (!created) {
                    Log.e("SingleAudio", "Failed to create singleaudio folder")
                    return
                }
            }

            // Entries are downloaded one after another on the IO dispatcher, which keeps network
            // and disk work off the caller's thread.
            CoroutineScope(Dispatchers.IO).launch {
                val successFiles = mutableListOf<String>()
                val failedFiles = mutableListOf<String>()

                // Process each audio file
                for (singleAudio in singleAudioMessage.audios) {
                    val fileName = singleAudio.systemFileName
                    val downloadUrl = singleAudio.downloadPath

                    // A blank name still counts as a failure, so every entry lands in exactly one
                    // list; for example, three entries with one blank name and two good downloads
                    // give Downloaded: 2, Failed: 1.
                    if (fileName.isEmpty()) {
                        Log.e("SingleAudio", "Empty SystemFileName, skipping")
                        failedFiles.add(fileName)
                        continue
                    }

                    val success = downloadAndSaveAudio(singleAudioFolder, fileName, downloadUrl)
                    if (success) {
                        successFiles.add(fileName)
                        Log.d("SingleAudio", "✅ Downloaded: $fileName")
                    } else {
                        failedFiles.add(fileName)
                        Log.e("SingleAudio", "❌ Failed to download: $fileName")
                    }
                }

                // Send acknowledgement back on main thread
                withContext(Dispatchers.Main) {
                    // downloadAckStatus derives the status string from the two counts; the message
                    // repeats the same counts in readable form.
                    val status = downloadAckStatus(successFiles.size, failedFiles.size)
                    val ackMessage = "Downloaded: ${successFiles.size}, Failed: ${failedFiles.size}"
                    // Without a callback the results are only logged.
                    onSendAck?.let { ackCallback ->
                        sendAcknowledgement(
                            action = singleAudioMessage.action,
                            reqId = singleAudioMessage.reqId,
                            status = status,
                            message = ackMessage,
                            merchantName = merchantName,
                            posName = posName,
                            serialNumber = serialNumber,
                            onSend = ackCallback
                        )
                    }
                    Log.d("SingleAudio", "✅ Single audio download completed - $ackMessage")
                }
            }

        } catch (e: Exception) {
            Log.e("SingleAudio", "Error handling single audio: ${e.message}", e)
        }
    }

    /**
     * Download audio from URL and save to local file
     */
    private fun downloadAndSaveAudio(
        audioFolder: File,
        fileName: String,
        downloadUrl: String
    ): Boolean {
        return try {
            // Also rejects a blank URL before any connection is attempted.
            if (fileName.isEmpty() || downloadUrl.isEmpty()) {
                Log.e("SingleAudio", "Invalid filename or URL")
                return false
            }

            // Download audio bytes
            val audioBytes = downloadAudioFromUrl(downloadUrl)
            // Empty bytes cover an HTTP or network failure in downloadAudioFromUrl as well as a
            // genuinely empty body; both count as a failure.
            if (audioBytes.isEmpty()) {
                Log.e("SingleAudio", "Downloaded audio is empty for: $fileName")
                return false
            }

            // Save to file
            saveAudioFile(audioFolder, fileName, audioBytes)
        } catch (e: Exception) {
            Log.e("SingleAudio", "Error downloading audio: ${e.message}", e)
            false
        }
    }

    /**
     * Download audio bytes from URL
     */
    private fun downloadAudioFromUrl(urlString: String): ByteArray {
        var connection: HttpURLConnection? = null
        return try {
            val url = URL(urlString)
            connection = url.openConnection() as HttpURLConnection
            connection.apply {
                requestMethod = "GET"
                // Values are in milliseconds, so connecting and each blocking read may wait up to
                // 30 seconds; the whole transfer of a large body can take longer.
                connectTimeout = 30000
                readTimeout = 30000
                doInput = true
                connect()
            }

            // Only status 200 is accepted; any other code, including other 2xx codes, yields an
            // empty array.
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                // The whole body is held in memory before it is written to disk.
                connection.inputStream.use { inputStream ->
                    inputStream.readBytes()
                }
            } else {
                Log.e("SingleAudio", "HTTP Error: ${connection.responseCode}")
                ByteArray(0)
            }
        } catch (e: Exception) {
            Log.e("SingleAudio", "Error downloading from URL: ${e.message}", e)
            ByteArray(0)
        } finally {
            // Runs on every path, including the exception path, so the connection is always
            // released.
            connection?.disconnect()
        }
    }

    /**
     * Save audio bytes to file in singleaudio folder
     */
    private fun saveAudioFile(
        audioFolder: File,
        fileName: String,
        audioBytes: ByteArray
    ): Boolean {
        return try {
            val audioFile = File(audioFolder, fileName)
            // Stops names such as ../x from writing outside the folder.
            if (!isInsideFolder(audioFolder, audioFile)) {
                Log.e("SingleAudio", "File name resolves outside singleaudio folder: $fileName")
                return false
            }
            
            // Overwrites any existing file with the same name.
            FileOutputStream(audioFile).use { outputStream ->
                outputStream.write(audioBytes)
                outputStream.flush()
            }
            
            Log.d("SingleAudio", "Audio saved: ${audioFile.absolutePath} (${audioBytes.size} bytes)")
            true
        } catch (e: Exception) {
            Log.e("SingleAudio", "Error saving audio file: ${e.message}", e)
            false
        }
    }

    /**
     * Check that the file resolves to a location inside the given folder
     */
    private fun isInsideFolder(folder: File, file: File): Boolean {
        // Canonical paths resolve .. segments and symbolic links, so the comparison uses the real
        // locations.
        val basePath = folder.canonicalFile.path
        val targetPath = file.canonicalFile.path
        // Appending the separator keeps a sibling such as singleaudio2 from matching as a prefix,
        // and the folder itself does not count as inside.
        return targetPath.startsWith(basePath + File.separator)
    }

    /**
     * Build the acknowledgement JSON and pass it to onSend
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
            // Arguments are positional; the first is a fixed type tag for the acknowledgement.
            val acknowledgement = SingleAudioAcknowledgement(
                "audio_ack",
                action,
                reqId,
                status,
                message,
                merchantName,
                posName,
                serialNumber
            )
            
            val gson = Gson()
            val ackJson = gson.toJson(acknowledgement)
            // When called from handleSingleAudio this runs on the main thread; an exception thrown
            // by onSend is caught below and only logged.
            onSend(ackJson)
            Log.d("SingleAudio", "Acknowledgement sent: $status - $message")
        } catch (e: Exception) {
            Log.e("SingleAudio", "Error sending acknowledgement: ${e.message}", e)
        }
    }
}
