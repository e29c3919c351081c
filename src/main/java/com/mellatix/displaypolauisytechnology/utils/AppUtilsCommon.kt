package com.mellatix.displaypolauisytechnology.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.net.Inet4Address
import java.net.NetworkInterface

object AppUtilsCommon {

    /**
     * The device serial, or the Android ID where the serial cannot be read.
     */
    @SuppressLint("HardwareIds", "MissingPermission")
    fun getSerialNumber(context: Context): String {
        val serial = try {
            // getSerial() exists from Android 8; Android 7 has only the SERIAL field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Build.getSerial() else @Suppress("DEPRECATION") Build.SERIAL
        } catch (e: SecurityException) {
            Build.UNKNOWN
        }
        if (!serial.isNullOrEmpty() && serial != Build.UNKNOWN) {
            return serial
        }
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: Build.UNKNOWN
    }

    /**
     * The first IPv4 address of an interface that is up and not the loopback, or "0.0.0.0".
     */
    fun getIpAddress(): String {
        try {
            for (networkInterface in NetworkInterface.getNetworkInterfaces()) {
                if (!networkInterface.isUp || networkInterface.isLoopback) continue
                for (address in networkInterface.inetAddresses) {
                    if (address is Inet4Address && !address.isLoopbackAddress) {
                        return address.hostAddress ?: continue
                    }
                }
            }
        } catch (e: Exception) {
            Apputils.logError("AppUtilsCommon", "Error reading IP address", e)
        }
        return "0.0.0.0"
    }
}
