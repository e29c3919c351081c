package com.mellatix.displaypolauisytechnology.model.parser

/**
 * ScheduleCatalogInfo is the only nullable field here; check it before use.
 */
data class CatalogSchedulerMessage(
    val Action: String = "",
    val IsResponse: Boolean = false,
    val Msg: String = "",
    val Name: String = "",
    val Id: Int = 0,
    val ReqId: String = "",
    val ScheduleCatalogInfo: ScheduleCatalogInfo? = null
)
