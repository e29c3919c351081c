/*
 * A dialog for a second USB serial link that collects a device path and a baud rate, stores them
 * with three option flags through PrefManager, and passes connect or disconnect requests to
 * callbacks from the caller. onCreate inflates the layout and fills the fields from saved
 * preferences. It then attaches the listeners and enables either Connect or Disconnect according
 * to isConnected. Connect validates the input, saves it, invokes the callback and dismisses. Each
 * checkbox writes its own preference as soon as it is toggled.
 */
package com.mellatix.displaypolauisytechnology.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Window
import android.widget.Toast
import com.mellatix.displaypolauisytechnology.databinding.DialogUsb2SettingBinding
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager

/**
 * isConnected is read only once, in onCreate, so the status shown does not change while the dialog
 * stays open.
 */
class Usb2SettingDialog(
    context: Context,
    private val onConnectCallback: (devicePath: String, baudrate: Int) -> Unit,
    private val onDisconnectCallback: () -> Unit,
    private val isConnected: Boolean
) : Dialog(context) {

    /**
     * This is assigned in onCreate, so no other member may be used before the dialog is created.
     */
    private lateinit var binding: DialogUsb2SettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Saved values are loaded before the listeners exist, so filling the checkboxes here does
        // not trigger their save listeners.
        binding = DialogUsb2SettingBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        // Load saved settings
        loadSavedSettings()

        // Setup listeners
        setupListeners()

        // Update UI based on connection status
        updateConnectionStatus()
    }

    private fun loadSavedSettings() {
        val savedDevice = PrefManager.getString(context, "pref_usb2_device")
        val savedBaudrate = PrefManager.getInt(context, "pref_usb2_baudrate", 9600)
        val autoConnect = PrefManager.getBoolean(context, "pref_usb2_auto_connect")

        // If no device has been saved, the field shows /dev/ttyGS0, and if no baud rate has been
        // saved it shows 9600.
        binding.etUsb2Device.setText(savedDevice.ifEmpty { "/dev/ttyGS0" })
        binding.etUsb2Baudrate.setText(savedBaudrate.toString())
        binding.cbUsb2AutoConnect.isChecked = autoConnect

        val useDqr111 = PrefManager.getBoolean(context, "pref_usb2_use_dqr111")
        binding.cbUsb2UseDqr111.isChecked = useDqr111

        val useIndianRailway = PrefManager.getBoolean(context, "pref_usb2_use_indian_railway")
        binding.cbUsb2UseIndianRailway.isChecked = useIndianRailway
    }

    private fun setupListeners() {
        binding.btnUsb2Connect.setOnClickListener {
            Log.d(TAG, "🔘 USB2 Connect button clicked!")
            
            // The inputs are trimmed before validation, so a device path of only spaces counts as
            // empty and is rejected.
            val device = binding.etUsb2Device.text.toString().trim()
            val baudrateStr = binding.etUsb2Baudrate.text.toString().trim()

            Log.d(TAG, "   Device input: '$device'")
            Log.d(TAG, "   Baudrate input: '$baudrateStr'")

            if (device.isEmpty()) {
                Log.e(TAG, "❌ Device path is empty!")
                Toast.makeText(context, "Please enter device path", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (baudrateStr.isEmpty()) {
                Log.e(TAG, "❌ Baudrate is empty!")
                Toast.makeText(context, "Please enter baudrate", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Input that does not parse, such as "abc" or "96OO", gives null, and "0" or "-1"
            // fails the positive check, so only a value like "115200" continues.
            val baudrate = baudrateStr.toIntOrNull()
            if (baudrate == null || baudrate <= 0) {
                Log.e(TAG, "❌ Invalid baudrate: $baudrateStr")
                Toast.makeText(context, "Invalid baudrate", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            Log.d(TAG, "✅ Validation passed! Device: $device, Baudrate: $baudrate")

            // Save settings
            Log.d(TAG, "📝 Saving settings...")
            // The settings are saved before the callback runs, so they persist even if the
            // connection attempt then fails.
            saveSettings(device, baudrate)

            // Connect
            Log.d(TAG, "📞 Calling onConnectCallback...")
            onConnectCallback(device, baudrate)

            Log.d(TAG, "🚪 Dismissing dialog...")
            // The dialog is dismissed after the callback returns, so the callback runs while the
            // dialog is still showing.
            dismiss()
        }

        binding.btnUsb2Disconnect.setOnClickListener {
            onDisconnectCallback()
            dismiss()
        }

        binding.btnUsb2Cancel.setOnClickListener {
            dismiss()
        }

        // Toggling a checkbox saves the preference right away, without waiting for Connect, and
        // Cancel does not undo it.
        binding.cbUsb2AutoConnect.setOnCheckedChangeListener { _, isChecked ->
            PrefManager.saveBoolean(context, "pref_usb2_auto_connect", isChecked)
        }

        binding.cbUsb2UseDqr111.setOnCheckedChangeListener { _, isChecked ->
            PrefManager.saveBoolean(context, "pref_usb2_use_dqr111", isChecked)
        }

        binding.cbUsb2UseIndianRailway.setOnCheckedChangeListener { _, isChecked ->
            PrefManager.saveBoolean(context, "pref_usb2_use_indian_railway", isChecked)
        }
    }

    /**
     * This writes the checkbox states again alongside the device path and baud rate, so all five
     * preferences match the dialog at the moment Connect is pressed.
     */
    private fun saveSettings(device: String, baudrate: Int) {
        PrefManager.saveString(context, "pref_usb2_device", device)
        PrefManager.saveInt(context, "pref_usb2_baudrate", baudrate)
        PrefManager.saveBoolean(context, "pref_usb2_auto_connect", binding.cbUsb2AutoConnect.isChecked)
        PrefManager.saveBoolean(context, "pref_usb2_use_dqr111", binding.cbUsb2UseDqr111.isChecked)
        PrefManager.saveBoolean(context, "pref_usb2_use_indian_railway", binding.cbUsb2UseIndianRailway.isChecked)
    }

    /**
     * Exactly one of the two buttons is enabled, so Connect is offered only when disconnected and
     * Disconnect only when connected.
     */
    private fun updateConnectionStatus() {
        if (isConnected) {
            binding.tvUsb2Status.text = "Status: Connected"
            binding.tvUsb2Status.setTextColor(context.resources.getColor(android.R.color.holo_green_dark))
            binding.btnUsb2Connect.isEnabled = false
            binding.btnUsb2Disconnect.isEnabled = true
        } else {
            binding.tvUsb2Status.text = "Status: Disconnected"
            binding.tvUsb2Status.setTextColor(context.resources.getColor(android.R.color.holo_red_dark))
            binding.btnUsb2Connect.isEnabled = true
            binding.btnUsb2Disconnect.isEnabled = false
        }
    }
    
    companion object {
        private const val TAG = "Usb2SettingDialog"
    }
}
