package com.mellatix.displaypolauisytechnology.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Window
import android.widget.Toast
import com.mellatix.displaypolauisytechnology.activity.MainActivityAuisy
import com.mellatix.displaypolauisytechnology.databinding.DialogWebsiteSettingBinding
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager
import com.mellatix.displaypolauisytechnology.socket.website.WebsiteHttpServer
import com.mellatix.displaypolauisytechnology.utils.AppUtilsCommon
import com.mellatix.displaypolauisytechnology.utils.Apputils

/**
 * Dialog for configuring and controlling the website server.
 *
 * Shows:
 * - Server status with a colored indicator
 * - Port configuration
 * - Access URL
 * - Start / Stop / Cancel buttons
 * - Auto-start toggle
 * - Open in browser button
 *
 * Callbacks:
 * - onStartCallback: Called when user clicks Start with the configured port
 * - onStopCallback: Called when user clicks Stop
 */
class WebsiteSettingDialog(
    context: Context,
    private val mainActivity: MainActivityAuisy,
    private val onStartCallback: ((Int) -> Unit)? = null,
    private val onStopCallback: (() -> Unit)? = null
) : Dialog(context) {

    companion object {
        private const val TAG = "WebsiteSettingDialog"
    }

    private lateinit var binding: DialogWebsiteSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView, because the framework rejects window feature
        // requests once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogWebsiteSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Load saved settings
        loadSavedSettings()
        updateServerStatus()
        setupListeners()
    }

    /**
     * Call this from the Activity when server state changes to update the dialog UI.
     */
    fun notifyServerStatusChanged() {
        // binding is only assigned in onCreate, and isShowing is false before show(), so this
        // guard also keeps a too-early call from touching an uninitialized binding.
        if (!isShowing) return
        updateServerStatus()
    }

    /**
     * Call this when the server fails to start.
     */
    fun notifyServerError(error: String) {
        // This has the same guard as notifyServerStatusChanged. The error text stays until the
        // next updateServerStatus call.
        if (!isShowing) return
        binding.tvAccessUrl.text = "Error: $error"
        binding.tvAccessUrl.setTextColor(Color.parseColor("#FF5252"))
        binding.tvServerStatus.text = "Failed"
        binding.tvServerStatus.setTextColor(Color.parseColor("#FF5252"))
        binding.statusIndicator.backgroundTintList =
            android.content.res.ColorStateList.valueOf(Color.parseColor("#FF5252"))
        binding.btnStart.isEnabled = true
        binding.btnStart.alpha = 1.0f
        binding.btnStop.isEnabled = false
        binding.btnStop.alpha = 0.5f
        binding.btnOpenBrowser.isEnabled = false
        binding.btnOpenBrowser.alpha = 0.5f
    }

    // ----------------------------------------------------------------
    // Settings Persistence
    // ----------------------------------------------------------------

    private fun loadSavedSettings() {
        val savedPort = PrefManager.getInt(context,
            "pref_website_server_port",
            WebsiteHttpServer.DEFAULT_PORT
        )
        // A saved port of 8080 is shown as 8081
        val port = if (savedPort == 8080) WebsiteHttpServer.DEFAULT_PORT else savedPort
        // Cancel and Start save this field while the server is stopped, so a stored 8080 becomes
        // 8081 after such a click.
        binding.etPort.setText(port.toString())
        binding.cbAutoStart.isChecked = PrefManager.getBoolean(context,
            "pref_website_auto_start"
        )
    }

    // ----------------------------------------------------------------
    // UI & Listeners
    // ----------------------------------------------------------------

    private fun updateServerStatus() {
        val isRunning = mainActivity.isWebsiteServerRunning()
        android.util.Log.d(TAG, "updateServerStatus: isRunning=$isRunning")
        if (isRunning) {
            // A saved IP takes precedence, and an empty value falls back to the device address.
            // The port comes from preferences, not from the text field, so unsaved edits don't
            // appear in the URL.
            val ip = PrefManager.getString(context, "pref_website_server_ip")
                .ifEmpty { AppUtilsCommon.getIpAddress() }
            val port = PrefManager.getInt(context,
                "pref_website_server_port",
                WebsiteHttpServer.DEFAULT_PORT
            )
            binding.tvAccessUrl.text = "http://$ip:$port"
            binding.tvAccessUrl.setTextColor(Color.parseColor("#FFFFFF"))
            binding.tvServerStatus.text = "Running"
            binding.tvServerStatus.setTextColor(Color.parseColor("#4CAF50"))
            binding.statusIndicator.backgroundTintList =
                android.content.res.ColorStateList.valueOf(Color.parseColor("#4CAF50"))
            // Disable start, enable stop & open browser
            binding.btnStart.isEnabled = false
            binding.btnStart.alpha = 0.5f
            binding.btnStop.isEnabled = true
            binding.btnStop.alpha = 1.0f
            binding.btnOpenBrowser.isEnabled = true
            binding.btnOpenBrowser.alpha = 1.0f
        } else {
            binding.tvAccessUrl.text = "Not running"
            binding.tvAccessUrl.setTextColor(Color.parseColor("#FFFFFF"))
            binding.tvServerStatus.text = "Stopped"
            binding.tvServerStatus.setTextColor(Color.parseColor("#FF5252"))
            binding.statusIndicator.backgroundTintList =
                android.content.res.ColorStateList.valueOf(Color.parseColor("#FF5252"))
            // Enable start, disable stop & open browser
            binding.btnStart.isEnabled = true
            binding.btnStart.alpha = 1.0f
            binding.btnStop.isEnabled = false
            binding.btnStop.alpha = 0.5f
            binding.btnOpenBrowser.isEnabled = false
            binding.btnOpenBrowser.alpha = 0.5f
        }
    }

    private fun setupListeners() {
        // Start button
        binding.btnStart.setOnClickListener {
            val portStr = binding.etPort.text.toString().trim()
            if (portStr.isEmpty()) {
                Toast.makeText(context, "Please enter a port number", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val port = portStr.toIntOrNull()
            // Ports below 1024 are privileged on Linux and cannot be bound without root.
            if (port == null || port < 1024 || port > 65535) {
                Toast.makeText(context, "Port must be between 1024 and 65535", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Show starting status
            binding.tvServerStatus.text = "Starting…"
            binding.tvServerStatus.setTextColor(Color.parseColor("#FFC107"))
            // Start stays disabled until notifyServerStatusChanged or notifyServerError re-enables
            // it. The port is saved before the callback runs because updateServerStatus reads the
            // port from preferences, so the URL it shows matches the port just started.
            binding.btnStart.isEnabled = false
            binding.btnStart.alpha = 0.5f

            // Save settings
            saveSettings()

            // Start server via callback
            onStartCallback?.invoke(port)
        }

        // Stop button
        binding.btnStop.setOnClickListener {
            // Only the status text changes here. The buttons keep their running state until
            // notifyServerStatusChanged refreshes them.
            saveSettings()
            binding.tvServerStatus.text = "Stopping…"
            binding.tvServerStatus.setTextColor(Color.parseColor("#FFC107"))
            onStopCallback?.invoke()
        }

        // Open in Browser button
        binding.btnOpenBrowser.setOnClickListener {
            // The button state may be stale, so the server state is checked again at click time.
            if (mainActivity.isWebsiteServerRunning()) {
                val ip = PrefManager.getString(context, "pref_website_server_ip")
                    .ifEmpty { AppUtilsCommon.getIpAddress() }
                val port = PrefManager.getInt(context,
                    "pref_website_server_port",
                    WebsiteHttpServer.DEFAULT_PORT
                )
                val url = "http://$ip:$port"
                // ACTION_VIEW throws when no app can handle http URLs, so the failure is reported
                // with a toast instead of crashing.
                try {
                    val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url))
                    context.startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(context, "Cannot open browser", Toast.LENGTH_SHORT).show()
                    Apputils.logError("WebsiteSettingDialog", "Error opening browser", e)
                }
            } else {
                Toast.makeText(context, "Server is not running", Toast.LENGTH_SHORT).show()
            }
        }

        // Cancel button
        binding.btnCancel.setOnClickListener {
            // Cancel still saves the edited port and the auto-start choice, so it closes the
            // dialog without discarding changes.
            saveSettings()
            dismiss()
        }
    }

    private fun saveSettings() {
        val portStr = binding.etPort.text.toString().trim()
        // Empty or non-numeric text stores 8081. A port that Start would reject, or any port while
        // the server runs on the saved one, is not stored, so auto-start and the URL keep working.
        val port = portStr.toIntOrNull() ?: WebsiteHttpServer.DEFAULT_PORT
        if (port in 1024..65535 && !mainActivity.isWebsiteServerRunning()) {
            PrefManager.saveInt(context, "pref_website_server_port", port)
        }
        PrefManager.saveBoolean(context, "pref_website_auto_start", binding.cbAutoStart.isChecked)
    }
}
