/*
 * Carries the fields of a collect result: a status code and message, order and reference numbers,
 * a dynamic QR payload with its expiry, fee, tax and amount values, and five merchant reference
 * slots.
 */
package com.mellatix.displaypolauisytechnology.network

/**
 * Amounts and fees are strings, so arithmetic needs parsing first. A field whose key is missing
 * stays empty or zero.
 */
data class BoltPeCollectData(
    val code: Int = 0,
    val message: String = "",
    val orderNo: String = "",
    val referenceNo: String = "",
    val orderDynamicQrCode: String = "",
    val orderTransactionFees: String = "",
    val orderServiceTax: String = "",
    val orderCurrency: String = "",
    val orderGrossAmount: String = "",
    val orderNetAmount: String = "",
    val orderPayOption: String = "",
    val orderVPA: String = "",
    val orderQRExpiryTime: String = "",
    val merReferenceNo1: String = "",
    val merReferenceNo2: String = "",
    val merReferenceNo3: String = "",
    val merReferenceNo4: String = "",
    val merReferenceNo5: String = ""
)
