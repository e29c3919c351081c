/*
 * Login payload combining merchant, key, POS and serial fields with a DeviceInfoModel; the catalog
 * names default to empty.
 */
package com.mellatix.displaypolauisytechnology.model

data class LoginData(
    val Action: String,
    val MerchantName: String,
    val Key: String,
    val PosName: String,
    val Msg: String,
    val SerialNo: String,
    val deviceInfo: DeviceInfoModel,
    val adsCatalogName: String = "",
    val htmlCatalogName: String = "",
    val zipCatalogName: String = ""
)
