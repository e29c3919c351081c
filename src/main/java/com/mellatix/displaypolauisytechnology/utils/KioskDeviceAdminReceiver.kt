package com.mellatix.displaypolauisytechnology.utils

import android.app.admin.DeviceAdminReceiver

/**
 * The device admin component that DeviceAdminActivity and AppActivity enable and check
 * (policies in xml/device_admin_receiver).
 */
class KioskDeviceAdminReceiver : DeviceAdminReceiver()
