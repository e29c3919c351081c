/*
 * Mutable device record: width, height, active flag and descriptive strings, all defaulted so it
 * can start empty.
 */
package com.mellatix.displaypolauisytechnology.model

import java.math.BigDecimal

data class DeviceInfoModel(
    var width: BigDecimal? = null,
    var height: BigDecimal? = null,
    var deviceActive: Boolean = false,
    var deviceType: String? = null,
    var deviceModelNo: String? = null,
    var deviceHardware: String? = null,
    var deviceSoftwareVersion: String? = null
)
