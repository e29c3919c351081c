/*
 * Edits, stores and checks the server IP, port and auto-connect flag, and passes connect or
 * disconnect requests back to its caller through the constructor callbacks. onCreate fills the
 * fields from PrefManager, using the device IP and port 8080 when nothing is saved, and only then
 * attaches the listeners. Each edit is saved as soon as it is a valid value, so the stored
 * settings follow the fields without a save button. The isConnected flag is fixed when the dialog
 * is built, so the status text, indicator colour and enabled buttons reflect that value and are
 * not refreshed while the dialog is open.
 */
package com.mellatix.displaypolauisytechnology.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Window
import android.widget.Toast
import com.mellatix.displaypolauisytechnology.databinding.DialogSocketSettingBinding
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager
import com.mellatix.displaypolauisytechnology.utils.AppUtilsCommon

class SocketSettingDialog(
    context: Context,
    private val onConnectCallback: ((String, String) -> Unit)? = null,
    private val onDisconnectCallback: (() -> Unit)? = null,
    private val isConnected: Boolean = false
) : Dialog(context) {

    private lateinit var binding: DialogSocketSettingBinding
    private var ipTextWatcher: TextWatcher? = null
    private var portTextWatcher: TextWatcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogSocketSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Settings are loaded before the watchers and the checkbox listener are attached, so
        // filling the fields here does not run the auto-save logic and store the device IP as the
        // server IP, nor save the auto-connect choice again with its toast.
        loadSavedSettings()
        loadAutoConnectPreference()
        setupListeners()
        updateConnectionStatus()
        updateButtonStates()
    }

    private fun loadSavedSettings() {
        // Load saved IP address
        val currentIp = AppUtilsCommon.getIpAddress()
        val savedIp = PrefManager.getString(context, "pref_server_ip")
        // An empty saved IP means nothing is stored, or the IP watcher stored an empty string
        // after the field was cleared; either way the device's own address is shown, and it is not
        // stored until the field is edited.
        binding.etServerIp.setText(if (savedIp.isNotEmpty()) savedIp else currentIp)

        // Load saved Port
        val savedPort = PrefManager.getString(context, "pref_server_port")
        binding.etServerPort.setText(if (savedPort.isNotEmpty()) savedPort else "8080")

        // If no port is saved, save the default one
        if (savedPort.isEmpty()) {
            // Stores the default so the saved port matches the field even if the user never edits
            // it.
            PrefManager.saveString(context, "pref_server_port", "8080")
        }
    }

    private fun loadAutoConnectPreference() {
        val autoConnect = PrefManager.getBoolean(context, "pref_auto_connect")
        binding.checkAutoConnect.isChecked = autoConnect
    }

    private fun setupListeners() {
        // Auto-save on text change for IP
        ipTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val newIp = s.toString().trim()
                if (newIp.isNotEmpty() && isValidIpAddress(newIp)) {
                    PrefManager.saveString(context, "pref_server_ip", newIp)
                } else if (newIp.isEmpty()) {
                    PrefManager.saveString(context, "pref_server_ip", newIp)
                }
            }
        }
        binding.etServerIp.addTextChangedListener(ipTextWatcher)

        // Auto-save on text change for Port
        portTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val newPort = s.toString().trim()
                if (newPort.isNotEmpty()) {
                    val portNumber = newPort.toIntOrNull()
                    // Unlike the IP watcher, an empty or out-of-range port such as "70000" is
                    // never saved, so the previous port stays stored.
                    if (portNumber != null && portNumber in 1..65535) {
                        PrefManager.saveString(context, "pref_server_port", newPort)
                    }
                }
            }
        }
        binding.etServerPort.addTextChangedListener(portTextWatcher)

        // Auto-connect checkbox listener
        binding.checkAutoConnect.setOnCheckedChangeListener { _, isChecked ->
            PrefManager.saveBoolean(context, "pref_auto_connect", isChecked)
            // Runs on every toggle by the user, not at load, because this listener is attached
            // after the checkbox is set.
            Toast.makeText(context, "Auto-connect ${if (isChecked) "enabled" else "disabled"}", Toast.LENGTH_SHORT).show()
        }

        // Connect button
        binding.btnConnect.setOnClickListener {
            val serverIp = binding.etServerIp.text.toString().trim()
            val serverPort = binding.etServerPort.text.toString().trim()

            // Checks run in the order empty IP, empty port, IP format, port range; the first
            // failure shows its toast and returns, and the dialog stays open for correction.
            if (validateInput(serverIp, serverPort)) {
                Toast.makeText(context, "Connecting to server...", Toast.LENGTH_SHORT).show()
                onConnectCallback?.invoke(serverIp, serverPort)
                dismiss()
            }
        }

        // Disconnect button
        binding.btnDisconnect.setOnClickListener {
            // updateButtonStates already disables this button when not connected; this check keeps
            // the callback from firing in that state, while the dialog still closes.
            if (isConnected) {
                onDisconnectCallback?.invoke()
                Toast.makeText(context, "Disconnecting...", Toast.LENGTH_SHORT).show()
            }
            dismiss()
        }

        // Cancel button
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }

    private fun updateConnectionStatus() {
        if (isConnected) {
            binding.tvConnectionStatus.text = "Connected"
            binding.statusIndicator.setBackgroundTintList(context.getColorStateList(android.R.color.holo_green_dark))
        } else {
            binding.tvConnectionStatus.text = "Disconnected"
            binding.statusIndicator.setBackgroundTintList(context.getColorStateList(android.R.color.holo_red_dark))
        }
    }

    private fun updateButtonStates() {
        if (isConnected) {
            // When connected
            binding.btnConnect.isEnabled = false
            // An alpha of 0.5 dims whichever button is disabled, and 1.0 restores the enabled one.
            binding.btnConnect.alpha = 0.5f
            binding.btnDisconnect.isEnabled = true
            binding.btnDisconnect.alpha = 1.0f
        } else {
            // When disconnected
            binding.btnConnect.isEnabled = true
            binding.btnConnect.alpha = 1.0f
            binding.btnDisconnect.isEnabled = false
            binding.btnDisconnect.alpha = 0.5f
        }
    }

    private fun validateInput(ip: String, port: String): Boolean {
        if (ip.isEmpty()) {
            Toast.makeText(context, "Please enter server IP address", Toast.LENGTH_SHORT).show()
            return false
        }

        if (port.isEmpty()) {
            Toast.makeText(context, "Please enter server port", Toast.LENGTH_SHORT).show()
            return false
        }

        if (!isValidIpAddress(ip)) {
            Toast.makeText(context, "Please enter a valid IP address", Toast.LENGTH_SHORT).show()
            return false
        }

        val portNumber = port.toIntOrNull()
        // Matches the watcher's range: "0", "65536" and non-numeric text such as "abc", which
        // gives null, are all rejected.
        if (portNumber == null || portNumber < 1 || portNumber > 65535) {
            Toast.makeText(context, "Please enter a valid port number (1-65535)", Toast.LENGTH_SHORT).show()
            return false
        }

        return true
    }

    private fun isValidIpAddress(ip: String): Boolean {
        val ipPattern = Regex("^((25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$")
        return ipPattern.matches(ip)
    }
}
