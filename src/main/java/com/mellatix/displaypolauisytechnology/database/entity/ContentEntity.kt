package com.mellatix.displaypolauisytechnology.database.entity

/**
 * Every field has a default, so Kotlin also generates a no-argument constructor.
 */
data class ContentEntity(
    val id: Int = 0,
    val catalogId: String = "",
    val imageId: String = "",
    val name: String = "",
    val position: Int = 0,
    val fileName: String = "",
    val filePath: String = "",
    val fileNameLocal: String = "",
    val filePathLocal: String = ""
)
