package com.mellatix.displaypolauisytechnology.model.parser

/**
 * With no arguments, this already carries the catalogscheduler_ack and catalogscheduler action
 * names.
 */
data class CatalogSchedulerAcknowledgement(
    val Action: String = "catalogscheduler_ack",
    val OriginalAction: String = "catalogscheduler",
    val ReqId: String = "",
    val Status: String = "",
    val Message: String = "",
    val MerchantName: String = "",
    val PosName: String = "",
    val SerialNo: String = ""
)
