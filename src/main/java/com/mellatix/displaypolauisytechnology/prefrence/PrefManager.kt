/*
 * Keeps the app's settings in one private SharedPreferences file, and every helper opens that file
 * again by name on each call. Writes go through apply(), so a read made right after a save already
 * sees the new value. initDefaultMessages fills in the seven display-message templates, and it
 * only writes keys that are missing, so edited text is kept. The constants below name the keys and
 * supply the built-in default values.
 */
package com.mellatix.displaypolauisytechnology.prefrence

import android.content.Context
import android.content.SharedPreferences

object PrefManager {

    /**
     * Every read and write here goes through this file name. Renaming it would point them all at a
     * different, empty file, so saved settings would look lost.
     */
    const val PREF_NAME = "displaypolposhtml"

    fun getSharedPreferences(context: Context): SharedPreferences {
        // MODE_PRIVATE limits the file to this app. Android caches the instance for each name, so
        // repeated calls in one process return the same object.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    fun saveString(context: Context, key: String, value: String) {
        // apply() updates the in-memory values at once and writes to disk in the background, with
        // no error reported if that write fails.
        getSharedPreferences(context).edit().putString(key, value).apply()
    }

    fun getString(context: Context, key: String): String {
        // A missing key and a stored null both come back as "", so callers cannot tell an unset
        // value from an empty string that was saved. If the key holds a non-String value,
        // getString throws ClassCastException.
        return getSharedPreferences(context).getString(key, null) ?: ""
    }

    fun saveInt(context: Context, key: String, value: Int) {
        getSharedPreferences(context).edit().putInt(key, value).apply()
    }

    fun getInt(context: Context, key: String, defaultValue: Int): Int {
        // defaultValue is returned only when the key is absent. A stored 0 is returned as 0, not
        // replaced by the default.
        return getSharedPreferences(context).getInt(key, defaultValue)
    }

    fun saveBoolean(context: Context, key: String, value: Boolean) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply()
    }

    fun getBoolean(context: Context, key: String, defaultVal: Boolean = false): Boolean {
        // defaultVal is false when omitted, so getBoolean(ctx, key) reads any unsaved flag as off.
        return getSharedPreferences(context).getBoolean(key, defaultVal)
    }

    fun getKioskMode(context: Context): Boolean {
        // Behaves the same as getBoolean(context, PREF_IS_KIOSK_MODE), so kiosk mode is off until
        // something saves true.
        return getSharedPreferences(context).getBoolean(PREF_IS_KIOSK_MODE, false)
    }

    fun initDefaultMessages(context: Context) {
        val prefs = getSharedPreferences(context)
        // One editor collects every put, so all missing defaults are committed together by the
        // single apply() at the end.
        val editor = prefs.edit()

        val defaults = mapOf(
            PREF_WELCOME_MESSAGE to DEFAULT_WELCOME_MESSAGE,
            PREF_DISPLAY_TOTAL_MESSAGE to DEFAULT_DISPLAY_TOTAL_MESSAGE,
            PREF_DISPLAY_QR_MESSAGE to DEFAULT_DISPLAY_QR_MESSAGE,
            PREF_DISPLAY_SUCCESS_MESSAGE to DEFAULT_DISPLAY_SUCCESS_MESSAGE,
            PREF_DISPLAY_FAIL_MESSAGE to DEFAULT_DISPLAY_FAIL_MESSAGE,
            PREF_DISPLAY_CANCEL_MESSAGE to DEFAULT_DISPLAY_CANCEL_MESSAGE,
            PREF_DISPLAY_PENDING_MESSAGE to DEFAULT_DISPLAY_PENDING_MESSAGE
        )

        for ((key, defaultValue) in defaults) {
            // contains() is true even for a key saved as "", so a cleared message is not restored.
            // On a first run all seven keys are written. If only the welcome message was saved
            // earlier, the other six are written.
            if (!prefs.contains(key)) {
                editor.putString(key, defaultValue)
            }
        }
        editor.apply()
    }

    // PREF KEYS
    const val PREF_IS_CONNECTED = "pref_is_connected"
    const val PREF_USB_IS_CONNECTED = "pref_usb_is_connected"
    const val PREF_USB2_IS_CONNECTED = "pref_usb2_is_connected"
    const val PREF_AOA_IS_CONNECTED = "pref_aoa_is_connected"
    const val PREF_USB3_IS_CONNECTED = "pref_usb3_is_connected"
    const val PREF_AUTO_CONNECT = "pref_auto_connect"
    const val PREF_USB3_AUTO_CONNECT = "pref_usb3_auto_connect"
    const val PREF_USB3_FOLDER_PATH = "pref_usb3_folder_path"
    const val PREF_AOA_AUTO_CONNECT = "pref_aoa_auto_connect"
    const val PREF_USB2_AUTO_CONNECT = "pref_usb2_auto_connect"
    const val PREF_WEBSITE_AUTO_START = "pref_website_auto_start"
    const val PREF_USB_AUTO_CONNECT = "pref_usb_auto_connect"
    const val PREF_SERVER_PORT = "pref_server_port"
    const val PREF_BT_REMOTE_ENABLED = "pref_bt_remote_enabled"
    const val PREF_SOUND_ENABLED = "pref_sound_enabled"
    const val PREF_BT_THEME = "pref_bt_theme"
    const val PREF_USB_DEVICE = "pref_usb_device"
    const val PREF_USB2_DEVICE = "pref_usb2_device"
    const val PREF_USB_BAUDRATE = "pref_usb_baudrate"
    const val PREF_USB2_BAUDRATE = "pref_usb2_baudrate"
    const val PREF_USB2_USE_DQR111 = "pref_usb2_use_dqr111"
    const val PREF_USB2_USE_INDIAN_RAILWAY = "pref_usb2_use_indian_railway"
    const val PREF_BT_REMOTE_UPI_URL  = "pref_bt_remote_upi_url"
    const val PREF_BT_REMOTE_UPI_LIST = "pref_bt_remote_upi_list"
    const val PREF_UPI_ENTRIES        = "pref_upi_entries"
    const val PREF_INVOICE_RECORDS    = "pref_invoice_records"
    const val PREF_TEMPLATE_TYPE = "pref_template_type"
    const val PREF_DQR111_TEMPLATE_TYPE = "pref_dqr111_template_type"
    /**
     * These hold option strings, not pref_ key names.
     */
    const val DQR111_TEMPLATE_DEFAULT = "default"
    const val DQR111_TEMPLATE_HTML = "html"
    const val PREF_USE_VOICE_TEMPLATE = "pref_use_voice_template"
    const val PREF_SOUND_ON_OFF = "pref_sound_on_off"
    const val PREF_SLIDER_DELAY = "pref_slider_delay"
    const val PREF_BT_DPAD_STEP = "pref_bt_dpad_step"
    /**
     * These seven keys are the only ones seeded by initDefaultMessages. Every other key reads as
     * its getter's fallback until something saves it.
     */
    const val PREF_WELCOME_MESSAGE = "pref_welcome_message"
    const val PREF_DISPLAY_TOTAL_MESSAGE = "pref_total_message"
    const val PREF_DISPLAY_QR_MESSAGE = "pref_displayqr_message"
    const val PREF_DISPLAY_SUCCESS_MESSAGE = "pref_display_success_message"
    const val PREF_DISPLAY_FAIL_MESSAGE = "pref_display_fail_message"
    const val PREF_DISPLAY_CANCEL_MESSAGE = "pref_display_cancel_message"
    const val PREF_DISPLAY_PENDING_MESSAGE = "pref_display_pending_message"

    const val PREF_CATALOG_NAME = "pref_catalog_name"
    const val PREF_ZIP_NAME = "pref_zip_name"
    const val PREF_HTML_NAME = "pref_html_name"

    const val PREF_SERVER_URL = "pref_server_url"
    const val PREF_SERVER_IP = "pref_server_ip"
    const val PREF_WEBSITE_SERVER_ENABLED = "pref_website_server_enabled"
    const val PREF_WEBSITE_SERVER_IP = "pref_website_server_ip"
    const val PREF_WEBSITE_SERVER_PORT = "pref_website_server_port"
    const val PREF_API_KEY = "pref_api_key"
    const val PREF_CATALOG_ID = "pref_catalog_id"
    const val PREF_ADS_AUTO_SCROLL_ENABLED = "pref_ads_auto_scroll_enabled"
    const val PREF_ADS_INTERVAL = "pref_ads_interval"
    const val PREF_SLIDING_INTERVAL = "pref_sliding_interval"
    const val PREF_IS_KIOSK_MODE = "pref_is_kiosk_mode"
    const val PREF_WIFI_PIN = "pref_wifi_pin"
    const val PREF_KIOSK_PIN = "pref_kiosk_pin"
    const val PREF_MERCHANT_NAME = "pref_merchant_name"
    const val PREF_POS_NAME = "pref_pos_name"
    const val TEMPLATE_TYPE_HTML_ZIP = "html_zip"
    const val TEMPLATE_TYPE_HTML_DOC = "html_doc"
    /**
     * BT_THEME_DEFAULT and DQR111_TEMPLATE_DEFAULT are the same string, so a stored "default"
     * cannot show which of the two constants wrote it.
     */
    const val BT_THEME_DEFAULT  = "default"
    const val BT_THEME_SHRUSHTI = "shrushti"
    const val PREF_WELCOME_BYTES = "pref_welcome_bytes"
    const val PREF_DEBUG_MODE = "pref_debug_mode"

    // DEFAULT VALUES
    const val DEFAULT_WELCOME_MESSAGE = "Welcome to Example Display Co"
    /**
     * The "<amount>" token appears in this template and the next two. The fail, cancel and pending
     * messages contain no such token.
     */
    const val DEFAULT_DISPLAY_TOTAL_MESSAGE = "Your Bill total is Rs <amount>"
    const val DEFAULT_DISPLAY_QR_MESSAGE = "Please Pay Rs <amount> for Your Bill"
    const val DEFAULT_DISPLAY_SUCCESS_MESSAGE = "Rs <amount> Received, Transaction is Successful"
    const val DEFAULT_DISPLAY_FAIL_MESSAGE = "Transaction Failed"
    const val DEFAULT_DISPLAY_CANCEL_MESSAGE = "Transaction Cancelled"
    const val DEFAULT_DISPLAY_PENDING_MESSAGE = "Transaction pending"
    const val DEFAULT_WIFI_PIN = "7654"
    /** Like the Wi-Fi PIN, this stays unset until something saves it. */
    const val DEFAULT_KIOSK_PIN = "1234"
}
