package com.mellatix.displaypolauisytechnology.model

import java.io.File

/**
 * Data class for organizing images
 */
data class ImageFolder(
    val folderName: String,
    val images: List<File>
)
