package com.mellatix.displaypolauisytechnology.parser

/**
 * The ack status of a batch of downloads: "success" when none failed, "partial_success" when some
 * did, and "error" when every one did.
 */
internal fun downloadAckStatus(succeeded: Int, failed: Int): String =
    if (failed == 0) "success" else if (succeeded > 0) "partial_success" else "error"
