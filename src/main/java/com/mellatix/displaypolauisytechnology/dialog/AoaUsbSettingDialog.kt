/*
 * Shows a title-less dialog for connecting and disconnecting over AOA USB and for a persisted
 * auto-connect flag. onCreate fills the checkbox from PrefManager, attaches listeners and then
 * paints the status from the isConnected value passed in. Connect and Disconnect call back to the
 * owner and repaint the status straight away, since the callbacks return nothing.
 * updateConnectionStatus is public, so code holding the dialog can repaint it too. The checkbox
 * stores its flag on every change, and Connect stores it again.
 */
package com.mellatix.displaypolauisytechnology.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import androidx.core.content.ContextCompat
import com.mellatix.displaypolauisytechnology.databinding.DialogAoaUsbSettingBinding
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager

/**
 * Dialog for AOA (Android Open Accessory) USB settings
 * Handles settings persistence and dialog functionality
 */
class AoaUsbSettingDialog(
    context: Context,
    private val onConnectCallback: () -> Unit,
    private val onDisconnectCallback: () -> Unit,
    private val isConnected: Boolean
) : Dialog(context) {

    /**
     * Set in onCreate; calling updateConnectionStatus before that throws, because the lateinit
     * property is still uninitialized.
     */
    private lateinit var binding: DialogAoaUsbSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        
        binding = DialogAoaUsbSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Load saved settings
        loadSettings()

        // Setup listeners
        setupListeners()

        // Update connection status display
        updateConnectionStatus(isConnected)
    }

    /**
     * Load previously saved settings from preferences
     */
    private fun loadSettings() {
        // The checkbox listener is attached later in setupListeners, so setting isChecked here
        // does not write the value back.
        val autoConnect = PrefManager.getBoolean(context, "pref_aoa_auto_connect")
        binding.cbAoaAutoConnect.isChecked = autoConnect
    }

    /**
     * Setup button listeners
     */
    private fun setupListeners() {
        // Connect button
        binding.btnAoaConnect.setOnClickListener {
            // The flag is stored before the connect callback runs.
            saveSettings()
            onConnectCallback.invoke()
            // The repaint follows the callback and shows the button that was pressed.
            updateConnectionStatus(true)
        }

        // Disconnect button
        binding.btnAoaDisconnect.setOnClickListener {
            onDisconnectCallback.invoke()
            updateConnectionStatus(false)
        }

        // Cancel button - just dismiss
        binding.btnAoaCancel.setOnClickListener {
            // Nothing needs saving here, because the checkbox listener has already stored any
            // change.
            dismiss()
        }

        // Auto-connect checkbox - save immediately on change
        binding.cbAoaAutoConnect.setOnCheckedChangeListener { _, isChecked ->
            PrefManager.saveBoolean(context, "pref_aoa_auto_connect", isChecked)
        }
    }

    /**
     * Save settings to preferences
     */
    private fun saveSettings() {
        PrefManager.saveBoolean(context, "pref_aoa_auto_connect", binding.cbAoaAutoConnect.isChecked)
    }

    /**
     * Update the connection status display
     */
    fun updateConnectionStatus(connected: Boolean) {
        // Exactly one button is enabled in each branch, and the disabled one is dimmed to half
        // opacity; when connected the indicator is green, Connect is off at 0.5 and Disconnect is
        // on at 1.0.
        if (connected) {
            binding.tvAoaStatus.text = "Connected"
            binding.aoaStatusIndicator.backgroundTintList = ContextCompat.getColorStateList(context, android.R.color.holo_green_light)
            binding.btnAoaConnect.isEnabled = false
            binding.btnAoaConnect.alpha = 0.5f
            binding.btnAoaDisconnect.isEnabled = true
            binding.btnAoaDisconnect.alpha = 1.0f
        } else {
            binding.tvAoaStatus.text = "Disconnected"
            binding.aoaStatusIndicator.backgroundTintList = ContextCompat.getColorStateList(context, android.R.color.holo_red_light)
            binding.btnAoaConnect.isEnabled = true
            binding.btnAoaConnect.alpha = 1.0f
            binding.btnAoaDisconnect.isEnabled = false
            binding.btnAoaDisconnect.alpha = 0.5f
        }
    }
}
