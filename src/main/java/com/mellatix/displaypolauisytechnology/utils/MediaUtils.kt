/*
 * Scans a root folder one level deep and groups the media in it by subfolder. loadMediaFolders
 * lists the subdirectories, getMediaFilesFromFolder collects each one's image and video files
 * sorted by name, and isMediaFile decides by extension. Only subfolders holding at least one media
 * file become an ImageFolder. Files directly in the root and anything in deeper folders are
 * skipped. Any failure is logged, and the folders gathered so far are returned, possibly an empty
 * list.
 */
package com.mellatix.displaypolauisytechnology.utils

import com.mellatix.displaypolauisytechnology.model.ImageFolder
import java.io.File

/**
 * Utility class for loading media files from folder structure
 */
object MediaUtils {

    private const val TAG = "MediaUtils"


    fun loadMediaFolders(rootFolderPath: String): List<ImageFolder> {
        val folders = mutableListOf<ImageFolder>()

        try {
            val rootFolder = File(rootFolderPath)

            if (!rootFolder.exists() || !rootFolder.isDirectory) {
                Apputils.logError(TAG, "Root folder does not exist: $rootFolderPath")
                return folders
            }

            Apputils.logDebug(TAG, "Loading media folders from: $rootFolderPath")

            // Get all subdirectories
            val subFolders = rootFolder.listFiles { file -> file.isDirectory }

            if (subFolders.isNullOrEmpty()) {
                Apputils.logDebug(TAG, "No subfolders found in: $rootFolderPath")
                return folders
            }

            // Process each subfolder
            for (subFolder in subFolders) {
                val mediaFiles = getMediaFilesFromFolder(subFolder)

                if (mediaFiles.isNotEmpty()) {
                    folders.add(
                        ImageFolder(
                            subFolder.name,
                            mediaFiles
                        )
                    )
                    Apputils.logDebug(TAG, "Added folder: ${subFolder.name}, Media count: ${mediaFiles.size}")
                }
            }

            Apputils.logDebug(TAG, "Total folders loaded: ${folders.size}")

        } catch (e: Exception) {
            Apputils.logError(TAG, "Error loading media folders", e)
        }

        return folders
    }

    /**
     * Get all media files (images and videos) from a folder
     */
    private fun getMediaFilesFromFolder(folder: File): List<File> {
        val mediaFiles = mutableListOf<File>()

        try {
            val files = folder.listFiles { file ->
                file.isFile && isMediaFile(file.name)
            }

            if (!files.isNullOrEmpty()) {
                // Sorted by plain string comparison, which is case-sensitive. For example, B.jpg
                // comes before a.jpg, and 10.png comes before 2.png.
                mediaFiles.addAll(files.sortedBy { it.name })
            }
        } catch (e: Exception) {
            Apputils.logError(TAG, "Error reading files from folder: ${folder.name}", e)
        }

        return mediaFiles
    }

    /**
     * Check if file is supported media format (image or video)
     */
    private fun isMediaFile(fileName: String): Boolean {
        // Matching ignores case, so PHOTO.JPG counts. Only the final extension matters:
        // clip.mp4.txt is rejected.
        val lowerCaseName = fileName.lowercase()

        val imageExtensions = listOf(".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp")
        val videoExtensions = listOf(".mp4", ".avi", ".mkv", ".mov", ".wmv", ".flv", ".webm", ".3gp", ".m4v")

        return imageExtensions.any { lowerCaseName.endsWith(it) } ||
                videoExtensions.any { lowerCaseName.endsWith(it) }
    }
}
