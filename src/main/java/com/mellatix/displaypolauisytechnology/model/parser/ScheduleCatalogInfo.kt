/*
 * Gson fills this schedule record from PascalCase JSON keys, and absent keys keep 0, an empty
 * string or an empty list.
 */
package com.mellatix.displaypolauisytechnology.model.parser

import com.google.gson.annotations.SerializedName

data class ScheduleCatalogInfo(
    @SerializedName("SchedulerId") val schedulerId: Int = 0,
    @SerializedName("SchedulerName") val schedulerName: String = "",
    @SerializedName("CatalogInfo") val catalogInfo: List<CatalogInfoItem> = emptyList()
)
