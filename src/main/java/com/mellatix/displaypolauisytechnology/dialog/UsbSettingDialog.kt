/*
 * Shows a dialog for entering a serial device path and baud rate, then hands a validated pair to
 * the connect callback or signals a disconnect. onCreate drops the title bar, inflates the layout
 * and fills the fields from preferences. It then attaches the listeners and enables Connect or
 * Disconnect from the isConnected flag given at construction. Settings are saved on a successful
 * connect, and the auto-connect box is also saved each time it is toggled.
 */
package com.mellatix.displaypolauisytechnology.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.widget.Toast
import com.mellatix.displaypolauisytechnology.databinding.DialogUsbSettingBinding
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager
import com.mellatix.displaypolauisytechnology.trendit.SerialController

/**
 * USB Setting Dialog
 * Allows user to configure and manage USB serial connection
 */
class UsbSettingDialog(
    context: Context,
    private val onConnectCallback: (
        device: String,
        baudrate: Int
    ) -> Unit,
    private val onDisconnectCallback: () -> Unit,
    private val isConnected: Boolean
) : Dialog(context) {

    private lateinit var binding: DialogUsbSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must come before setContentView, because Android rejects it once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogUsbSettingBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        // Loading runs before setupListeners, so setting the auto-connect box from preferences
        // doesn't fire its listener and save the same value again.
        loadSavedSettings()
        setupListeners()
        updateConnectionStatus()
    }

    private fun loadSavedSettings() {
        val savedDevice = PrefManager.getString(context, "pref_usb_device")
        val savedBaudrate = PrefManager.getInt(context, "pref_usb_baudrate", SerialController.DEFAULT_BAUDRATE)
        val autoConnect = PrefManager.getBoolean(context, "pref_usb_auto_connect")

        // An empty saved device falls back to SerialController.DEFAULT_DEVICE. The baud rate
        // default is passed to getInt instead.
        binding.etDevice.setText(if (savedDevice.isNotEmpty()) savedDevice else SerialController.DEFAULT_DEVICE)
        binding.etBaudrate.setText(savedBaudrate.toString())
        binding.cbUsbAutoConnect.isChecked = autoConnect
    }

    private fun setupListeners() {
        // Connect Button
        binding.btnUsbConnect.setOnClickListener {
            val device = binding.etDevice.text.toString().trim()
            val baudrateStr = binding.etBaudrate.text.toString().trim()

            // The checks run device, then baud text, then baud value. The first failure shows a
            // toast and returns without saving or calling back.
            if (device.isEmpty()) {
                Toast.makeText(context, "Please enter device path", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (baudrateStr.isEmpty()) {
                Toast.makeText(context, "Please enter baudrate", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // toIntOrNull gives null for non-digits or values beyond Int range, such as "9600a" or
            // "99999999999". Zero and negative values are also refused, so only a positive Int
            // reaches saveSettings.
            val baudrate = baudrateStr.toIntOrNull()
            if (baudrate == null || baudrate <= 0) {
                Toast.makeText(context, "Invalid baudrate", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Settings are stored before the callback runs, and the dialog then closes.
            saveSettings(device, baudrate)
            onConnectCallback(device, baudrate)
            dismiss()
        }

        // Disconnect Button
        binding.btnUsbDisconnect.setOnClickListener {
            // Only the callback runs, and the saved settings are kept.
            onDisconnectCallback()
            dismiss()
        }

        // Cancel Button
        binding.btnUsbCancel.setOnClickListener {
            dismiss()
        }

        // Auto-connect checkbox
        binding.cbUsbAutoConnect.setOnCheckedChangeListener { _, isChecked ->
            PrefManager.saveBoolean(context, "pref_usb_auto_connect", isChecked)
        }
    }

    private fun saveSettings(device: String, baudrate: Int) {
        PrefManager.saveString(context, "pref_usb_device", device)
        PrefManager.saveInt(context, "pref_usb_baudrate", baudrate)
        // The box is already saved on each toggle. This writes its current state again alongside
        // the device and baud rate.
        PrefManager.saveBoolean(context, "pref_usb_auto_connect", binding.cbUsbAutoConnect.isChecked)
    }

    private fun updateConnectionStatus() {
        // Only the two buttons change with the flag. The device and baud fields stay editable in
        // both states.
        if (isConnected) {
            binding.tvUsbStatus.text = "Status: Connected"
            binding.tvUsbStatus.setTextColor(context.resources.getColor(android.R.color.holo_green_dark))
            binding.btnUsbConnect.isEnabled = false
            binding.btnUsbDisconnect.isEnabled = true
        } else {
            binding.tvUsbStatus.text = "Status: Disconnected"
            binding.tvUsbStatus.setTextColor(context.resources.getColor(android.R.color.holo_red_dark))
            binding.btnUsbConnect.isEnabled = true
            binding.btnUsbDisconnect.isEnabled = false
        }
    }
}
