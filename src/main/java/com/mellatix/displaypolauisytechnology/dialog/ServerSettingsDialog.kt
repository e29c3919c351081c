/*
 * Edits and stores the settings for a WebSocket server connection and shows the live connection
 * state of a client that lives in a static field on MainActivityAuisy. On creation it fills the
 * fields from PrefManager and starts a once-per-second poll that reads that client's open and
 * logged-in flags and repaints the status label and buttons. Connect validates the fields, saves
 * them, drops any old client and asks the activity to reconnect after a delay. A single login
 * check then decides whether the connect callback fires. Disconnect shuts the shared client down
 * and nulls it, and dismissing the dialog stops the poll without closing the connection.
 */
package com.mellatix.displaypolauisytechnology.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.text.TextUtils
import android.view.Window
import android.widget.Toast
import com.mellatix.displaypolauisytechnology.activity.MainActivityAuisy
import com.mellatix.displaypolauisytechnology.databinding.DialogServerSettingsBinding
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager
import com.mellatix.displaypolauisytechnology.utils.Apputils

/**
 * Dialog for configuring WebSocket server settings
 * Connection lifecycle is tied to MainActivityAuisy
 */
class ServerSettingsDialog(
    context: Context,
    private val mainActivity: MainActivityAuisy,
    private val onConnectCallback: ((ServerConfig) -> Unit)? = null,
    private val onDisconnectCallback: (() -> Unit)? = null
) : Dialog(context) {

    /**
     * The status strings serve both as the label text and as the keys that updateConnectionStatus
     * matches to pick colours and button states.
     */
    companion object {
        const val TAG = "ServerSettingsDialog"
        
        // Default values
        const val DEFAULT_SERVER_URL = "ws://pos-relay.example:11063"
        const val DEFAULT_MERCHANT_NAME = ""
        const val DEFAULT_API_KEY = ""
        const val DEFAULT_POS_NAME = ""
        
        // Connection status constants
        const val STATUS_CONNECTED = "Connected"
        const val STATUS_DISCONNECTED = "Disconnected"
        const val STATUS_CONNECTING = "Connecting..."
        const val STATUS_ERROR = "Error"
    }

    /**
     * Assigned in onCreate, so any method that touches the views before the dialog is created
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogServerSettingsBinding
    private var isConnected = false
    /**
     * Every view update goes through this handler, so dismiss can drop them all in one call
     * without touching connectHandler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /** Carries the connect request and its login check, which dismiss() leaves to run. */
    private val connectHandler = Handler(Looper.getMainLooper())
    /**
     * The runnable reposts itself, so polling goes on until dismiss removes it from mainHandler.
     */
    private val statusUpdateRunnable = object : Runnable {
        override fun run() {
            updateConnectionStatusFromMainActivity()
            mainHandler.postDelayed(this, 1000) // Update every second
        }
    }

    /**
     * Saved values are loaded before the listeners are attached, and the poll starts last, so its
     * first tick sees views that are already filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        
        // Permit all operations on the main thread
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        
        binding = DialogServerSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        
        loadSavedSettings()
        setupListeners()
        
        // Start periodic status updates
        mainHandler.post(statusUpdateRunnable)
    }

    /**
     * A saved value that is null or empty falls back to its default; anything else is shown as
     * stored.
     */
    private fun loadSavedSettings() {
        // Load saved settings or use defaults
        val savedServerUrl = PrefManager.getString(context, "pref_server_url")
        binding.etServerUrl.setText(if (TextUtils.isEmpty(savedServerUrl)) DEFAULT_SERVER_URL else savedServerUrl)
        
        val savedMerchantName = PrefManager.getString(context, "pref_merchant_name")
        binding.etMerchantName.setText(if (TextUtils.isEmpty(savedMerchantName)) DEFAULT_MERCHANT_NAME else savedMerchantName)
        
        val savedApiKey = PrefManager.getString(context, "pref_api_key")
        binding.etApiKey.setText(if (TextUtils.isEmpty(savedApiKey)) DEFAULT_API_KEY else savedApiKey)
        
        val savedPosName = PrefManager.getString(context, "pref_pos_name")
        binding.etPosName.setText(if (TextUtils.isEmpty(savedPosName)) DEFAULT_POS_NAME else savedPosName)
        
        val autoConnect = PrefManager.getBoolean(context, "pref_auto_connect")
        binding.cbAutoConnect.isChecked = autoConnect
        
        // Update UI based on connection status from MainActivity
        updateConnectionStatusFromMainActivity()
    }
    
    /**
     * Update connection status from MainActivity's WebSocket client
     * Checks for both open connection and login status
     */
    private fun updateConnectionStatusFromMainActivity() {
        // The client is read from the activity's static field on every call, so a client that
        // another part of the app replaces or clears shows up on the next tick.
        val client = MainActivityAuisy.webSocketClient
        val isOpen = client != null && client.isOpen()
        val isLoggedIn = client != null && client.isLoggedIn()
        
        // Connection is considered active only once logged in
        isConnected = isLoggedIn
        
        Apputils.logDebug(TAG, "Connection status check: socketOpen=$isOpen loggedIn=$isLoggedIn")
        
        // Logged-in takes priority over open: open=true with loggedIn=false shows Connecting, and
        // a null client gives false for both and shows Disconnected.
        if (isLoggedIn) {
            updateConnectionStatus(STATUS_CONNECTED, null)
        } else if (isOpen) {
            // Socket is open but not logged in yet
            updateConnectionStatus(STATUS_CONNECTING, null)
        } else {
            updateConnectionStatus(STATUS_DISCONNECTED, null)
        }
    }

    private fun setupListeners() {
        // Settings are saved only when every field passes validation, and they are saved before
        // the connect request, so the activity can read them from preferences.
        binding.btnConnect.setOnClickListener {
            if (validateInput()) {
                saveSettings()
                connectToWebSocketServer()
            }
        }

        binding.btnDisconnect.setOnClickListener {
            disconnectFromWebSocketServer()
        }

        // Cancel still closes the dialog when validation fails; the invalid edits are then not
        // saved, and the only feedback is the toast from validateInput.
        binding.btnCancel.setOnClickListener {
            if (validateInput()) {
                saveSettings()
            }
            dismiss()
        }
    }

    /**
     * Checks run in the order of the form and stop at the first failure, which shows a toast and
     * moves focus to that field, so only one problem is reported per click.
     */
    private fun validateInput(): Boolean {
        val serverUrl = binding.etServerUrl.text.toString().trim()
        val merchantName = binding.etMerchantName.text.toString().trim()
        val apiKey = binding.etApiKey.text.toString().trim()
        val posName = binding.etPosName.text.toString().trim()

        if (serverUrl.isEmpty()) {
            Toast.makeText(context, "Please enter server URL", Toast.LENGTH_SHORT).show()
            binding.etServerUrl.requestFocus()
            return false
        }

        if (!Apputils.isValidWebSocketUrl(serverUrl)) {
            Toast.makeText(context, "Please enter a valid WebSocket URL (ws:// or wss://)", Toast.LENGTH_SHORT).show()
            binding.etServerUrl.requestFocus()
            return false
        }

        if (merchantName.isEmpty()) {
            Toast.makeText(context, "Please enter merchant name", Toast.LENGTH_SHORT).show()
            binding.etMerchantName.requestFocus()
            return false
        }

        if (apiKey.isEmpty()) {
            Toast.makeText(context, "Please enter API key", Toast.LENGTH_SHORT).show()
            binding.etApiKey.requestFocus()
            return false
        }

        if (posName.isEmpty()) {
            Toast.makeText(context, "Please enter POS name", Toast.LENGTH_SHORT).show()
            binding.etPosName.requestFocus()
            return false
        }

        return true
    }

    /**
     * Values are trimmed the same way as in validateInput, so what passed validation is exactly
     * what gets stored.
     */
    private fun saveSettings() {
        PrefManager.saveString(context, "pref_server_url", binding.etServerUrl.text.toString().trim())
        PrefManager.saveString(context, "pref_merchant_name", binding.etMerchantName.text.toString().trim())
        PrefManager.saveString(context, "pref_api_key", binding.etApiKey.text.toString().trim())
        PrefManager.saveString(context, "pref_pos_name", binding.etPosName.text.toString().trim())
        PrefManager.saveBoolean(context, "pref_auto_connect", binding.cbAutoConnect.isChecked)
    }

    /**
     * Request MainActivityAuisy to connect to WebSocket server
     * The actual connection is managed by MainActivityAuisy
     */
    private fun connectToWebSocketServer() {
        Apputils.logDebug(TAG, "Connect button clicked")
        
        // Check if already logged in
        if (MainActivityAuisy.webSocketClient?.isLoggedIn() == true) {
            Toast.makeText(context, "Already connected!", Toast.LENGTH_SHORT).show()
            return
        }
        
        updateConnectionStatus(STATUS_CONNECTING, null)
        Toast.makeText(context, "Connecting to server...", Toast.LENGTH_SHORT).show()

        // Reset existing client if any
        MainActivityAuisy.webSocketClient?.shutdown()
        MainActivityAuisy.webSocketClient = null

        // Request MainActivityAuisy to connect
        connectHandler.postDelayed({
            mainActivity.connectToWebSocketServer()
            
            // Wait a few seconds and update status
            connectHandler.postDelayed({
                updateConnectionStatusFromMainActivity()
                
                // Check if logged in
                val client = MainActivityAuisy.webSocketClient
                // The config comes from the text fields as they are at check time, not from the
                // saved preferences, so edits made during the 3.5 s wait reach the callback but
                // were not saved.
                if (client?.isLoggedIn() == true) {
                    // Notify callback with config
                    val config = ServerConfig(
                        serverUrl = binding.etServerUrl.text.toString().trim(),
                        merchantName = binding.etMerchantName.text.toString().trim(),
                        apiKey = binding.etApiKey.text.toString().trim(),
                        posName = binding.etPosName.text.toString().trim(),
                        autoConnect = binding.cbAutoConnect.isChecked
                    )
                    onConnectCallback?.invoke(config)
                }
            }, 3000)
        }, 500)
    }

    /**
     * Request MainActivityAuisy to disconnect from WebSocket server
     */
    private fun disconnectFromWebSocketServer() {
        Apputils.logDebug(TAG, "Disconnect button clicked")
        
        // Only a non-null client leads to shutdown, clearing the stored connected flag and
        // onDisconnectCallback; with no client, just a toast is shown.
        if (MainActivityAuisy.webSocketClient != null) {
            // Shutdown the client
            MainActivityAuisy.webSocketClient?.shutdown()
            MainActivityAuisy.webSocketClient = null
            
            updateConnectionStatus(STATUS_DISCONNECTED, null)
            Toast.makeText(context, "Disconnected", Toast.LENGTH_SHORT).show()
            
            // Clear the connected flag
            PrefManager.saveBoolean(context, "pref_is_connected", false)
            
            // Notify callback
            onDisconnectCallback?.invoke()
        } else {
            Toast.makeText(context, "No active connection", Toast.LENGTH_SHORT).show()
        }
    }

    private fun updateConnectionStatus(status: String, message: String?) {
        // The update is posted even when the caller is already on the main thread, so it runs
        // after the current message, and it is dropped if dismiss clears mainHandler first.
        mainHandler.post {
            try {
                var statusText = status
                // A message is appended only for the Connecting, Error and Disconnected states;
                // for Connected it is ignored.
                if (message != null && listOf(STATUS_CONNECTING, STATUS_ERROR, STATUS_DISCONNECTED).contains(status)) {
                    statusText += ": $message"
                }
                binding.tvConnectionStatus.text = statusText

                // Connecting sets the same button states as Connected, so Disconnect stays usable
                // while a login is pending; a status string not listed here changes only the label
                // text.
                when (status) {
                    STATUS_CONNECTED -> {
                        binding.tvConnectionStatus.setTextColor(Color.parseColor("#4CAF50"))
                        binding.statusIndicator.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#4CAF50"))

                        binding.btnConnect.isEnabled = false
                        binding.btnConnect.alpha = 0.5f
                        binding.btnDisconnect.isEnabled = true
                        binding.btnDisconnect.alpha = 1.0f
                    }
                    STATUS_DISCONNECTED, STATUS_ERROR -> {
                        binding.tvConnectionStatus.setTextColor(Color.parseColor("#FF5252"))
                        binding.statusIndicator.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#FF5252"))

                        binding.btnConnect.isEnabled = true
                        binding.btnConnect.alpha = 1.0f
                        binding.btnDisconnect.isEnabled = false
                        binding.btnDisconnect.alpha = 0.5f
                    }
                    STATUS_CONNECTING -> {
                        binding.tvConnectionStatus.setTextColor(Color.parseColor("#FF9800"))
                        binding.statusIndicator.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#FF9800"))

                        binding.btnConnect.isEnabled = false
                        binding.btnConnect.alpha = 0.5f
                        binding.btnDisconnect.isEnabled = true
                        binding.btnDisconnect.alpha = 1.0f
                    }
                }
            } catch (e: Exception) {
                Apputils.logError(TAG, "Error updating connection status", e)
            }
        }
    }

    /**
     * Dismissing stops only this dialog's polling and UI posts, and never shuts down the shared
     * client.
     */
    override fun dismiss() {
        Apputils.logDebug(TAG, "Dialog dismissing - keeping connection alive")
        // Stop status updates
        mainHandler.removeCallbacks(statusUpdateRunnable)
        // Clears every pending status post on this handler. A connect request and its login check
        // still run, and the connection is left to MainActivityAuisy.
        mainHandler.removeCallbacksAndMessages(null)
        super.dismiss()
    }

    /**
     * Data class for server configuration
     */
    data class ServerConfig(
        val serverUrl: String,
        val merchantName: String,
        val apiKey: String,
        val posName: String,
        val autoConnect: Boolean
    )
}
