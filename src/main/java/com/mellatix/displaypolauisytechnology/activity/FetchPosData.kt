/*
 * Looks up this device's serial number and asks the server for the POS record that matches it. On
 * a successful reply it stores the merchant, key and POS name, plus fixed server URL, USB port,
 * baud and auto-connect settings, and then starts auto-connect. The network call runs on the
 * caller's dispatcher; the saving and the connect step run on the main thread.
 */
package com.mellatix.displaypolauisytechnology.activity

import com.mellatix.displaypolauisytechnology.network.RequestInterface
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager
import com.mellatix.displaypolauisytechnology.utils.AppUtilsCommon
import com.mellatix.displaypolauisytechnology.utils.Apputils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches POS configuration data from the server and persists it to SharedPreferences.
 *
 * Side-effects:
 *  - Saves merchant ID, API key and POS name to PrefManager.
 *  - Saves the default server URL.
 *  - Saves the USB device, baud rate and auto-connect settings and calls
 *    [MainActivityAuisy.checkAndAutoConnect].
 */
internal suspend fun MainActivityAuisy.fetchPosData(apiService: RequestInterface) {
    try {
        // The serial number is the only value passed to the server, so it decides which POS record
        // comes back.
        val serialNumber = AppUtilsCommon.getSerialNumber(this)
        val response = apiService.getPOSData(serialNumber)

        // Only the saving and the connect call switch to the main thread, because the response has
        // already been received on the caller's context.
        withContext(Dispatchers.Main) {
            if (response.isSuccessful) {
                val data = response.body()

                Apputils.logError("MainActivityAuisy", "url" +"  "+response.raw().request().url())
                // A non-2xx status, a null body or a body whose isSuccess is false all fall
                // through without saving or connecting, so the earlier values stay in place.
                if (data != null && data.isSuccess) {
                    PrefManager.saveString(
                        this@fetchPosData,
                        "pref_merchant_name",
                        data.merchantId.toString()
                    )
                    PrefManager.saveString(
                        this@fetchPosData,
                        "pref_api_key",
                        data.key.toString()
                    )
                    PrefManager.saveString(
                        this@fetchPosData,
                        "pref_pos_name",
                        data.posName.toString()
                    )
                    PrefManager.saveString(
                        this@fetchPosData,
                        "pref_server_url",
                        DEFAULT_SERVER_URL
                    )
                    PrefManager.saveBoolean(
                        this@fetchPosData,
                        "pref_auto_connect",
                        true
                    )

                    // The second USB port always gets the same device path, 9600 baud and
                    // auto-connect on, whatever the server returned.
                    PrefManager.saveString(
                        this@fetchPosData,
                        "pref_usb2_device",
                        "/dev/ttyGS0"
                    )
                    PrefManager.saveInt(
                        this@fetchPosData,
                        "pref_usb2_baudrate",
                        9600
                    )
                    PrefManager.saveBoolean(
                        this@fetchPosData,
                        "pref_usb2_auto_connect",
                        true
                    )

                    // This runs only after every setting above has been saved, so the connect
                    // starts with the new values already stored.
                    checkAndAutoConnect(true)
                }
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that the coroutine still stops. Without this, the general
        // catch below would log it as a failed fetch and swallow it.
        throw e
    } catch (e: Exception) {
        // A failed fetch saves nothing; the settings saved before stay in use.
        Apputils.logError("MainActivityAuisy", "POS data fetch failed: ${e.message}", e)
    }
}
