/*
 * Shows a dialog for choosing a local folder to monitor, and reports the user's connect,
 * disconnect or browse choice through the three constructor callbacks. onCreate inflates the
 * layout and fills the path field and auto-connect box from preferences. It then sets which
 * controls are enabled from the isConnected flag given at construction. Connect checks the typed
 * path on disk, saves both settings and passes the path to the caller. Browse leaves the dialog
 * open, so the caller can push a chosen path back with updateFolderPath.
 */
package com.mellatix.displaypolauisytechnology.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.mellatix.displaypolauisytechnology.databinding.DialogUsb3SettingBinding
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager
import java.io.File

/**
 * USB 3 Setting Dialog
 * Allows user to configure folder path for USB 3 connection
 */
class Usb3SettingDialog(
    context: Context,
    private val onConnectCallback: (folderPath: String) -> Unit,
    private val onDisconnectCallback: () -> Unit,
    private val onBrowseCallback: () -> Unit,
    private val isConnected: Boolean
) : Dialog(context) {

    companion object {
        private const val TAG = "Usb3SettingDialog"
        const val DEFAULT_FOLDER_PATH = "/storage/emulated/0/Download"
    }
    
    private lateinit var binding: DialogUsb3SettingBinding
    /**
     * Holds the path last loaded, browsed or connected. It starts empty and is replaced in
     * loadSettings before any listener can run.
     */
    private var folderPath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogUsb3SettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Replaces the window's default background with a transparent one, so only the inflated
        // layout is drawn.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        
        // Load saved settings
        loadSettings()
        
        // Setup UI
        setupUI()
        
        // Setup listeners
        setupClickListeners()
    }

    private fun loadSettings() {
        Log.d(TAG, "🔘 Loading USB 3 settings...")
        
        // Get saved folder path or use default
        folderPath = PrefManager.getString(context, "pref_usb3_folder_path")
        // An empty stored path falls back to DEFAULT_FOLDER_PATH, so the field is never blank when
        // the dialog opens.
        if (folderPath.isEmpty()) {
            folderPath = DEFAULT_FOLDER_PATH
        }
        binding.etUsb3FolderPath.setText(folderPath)
        
        // Load auto-connect setting
        val autoConnect = PrefManager.getBoolean(context, "pref_usb3_auto_connect", false)
        binding.cbUsb3AutoConnect.isChecked = autoConnect
        
        Log.d(TAG, "📝 Loaded - Path: $folderPath, AutoConnect: $autoConnect")
    }

    private fun setupUI() {
        // Status is set once from the constructor flag. Nothing in this dialog calls it again, so
        // the controls keep this state while the dialog is open.
        updateConnectionStatus(isConnected)
    }

    /**
     * Update UI to show connection status
     */
    private fun updateConnectionStatus(connected: Boolean) {
        // Connected locks the path field and the browse button, and dims browse to 0.5 alpha, so
        // the folder can't be changed without disconnecting first. Disconnected reverses each of
        // these settings.
        if (connected) {
            // Connected state - Green
            binding.usb3StatusIndicator.setBackgroundColor(context.getColor(android.R.color.holo_green_dark))
            binding.btnUsb3Connect.isEnabled = false
            binding.btnUsb3Disconnect.isEnabled = true
            binding.etUsb3FolderPath.isEnabled = false
            binding.btnUsb3Browse.isEnabled = false
            binding.btnUsb3Browse.alpha = 0.5f
            
            Log.d(TAG, "✅ UI Updated - Connected")
        } else {
            // Disconnected state - Red
            binding.usb3StatusIndicator.setBackgroundColor(context.getColor(android.R.color.holo_red_dark))
            binding.btnUsb3Connect.isEnabled = true
            binding.btnUsb3Disconnect.isEnabled = false
            binding.etUsb3FolderPath.isEnabled = true
            binding.btnUsb3Browse.isEnabled = true
            binding.btnUsb3Browse.alpha = 1.0f
            
            Log.d(TAG, "❌ UI Updated - Disconnected")
        }
    }

    private fun setupClickListeners() {
        // Connect button
        binding.btnUsb3Connect.setOnClickListener {
            // The path is trimmed so spaces around it don't fail the File checks. A blank field
            // stops here with a toast.
            val path = binding.etUsb3FolderPath.text.toString().trim()
            
            if (path.isEmpty()) {
                Toast.makeText(context, "Please enter folder path", Toast.LENGTH_SHORT).show()
            } else {
                // Validate folder exists
                val folder = File(path)
                // The checks run in order: exists, is a directory, is readable. The first failure
                // shows its toast and returns without saving or calling back. For example, a path
                // naming a file passes the first check and stops at the second.
                if (!folder.exists()) {
                    Toast.makeText(context, "Folder does not exist", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (!folder.isDirectory) {
                    Toast.makeText(context, "Path is not a folder", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (!folder.canRead()) {
                    Toast.makeText(context, "Cannot read folder. Check permissions.", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                
                // Save settings before connecting
                saveSettings()
                
                folderPath = path
                Toast.makeText(context, "USB 3 Connected - Monitoring started", Toast.LENGTH_SHORT).show()
                Log.d(TAG, "✅ Connected to folder: $folderPath")
                
                // The caller receives the validated path, and the dialog then closes.
                onConnectCallback(folderPath)  // Connect callback
                dismiss()
            }
        }

        // Disconnect button
        binding.btnUsb3Disconnect.setOnClickListener {
            // The caller is told first, then the toast shows and the dialog closes. No saved
            // settings are changed.
            onDisconnectCallback()  // Disconnect callback
            Toast.makeText(context, "USB 3 Disconnected", Toast.LENGTH_SHORT).show()
            Log.d(TAG, "❌ Disconnected")
            dismiss()
        }

        // Cancel button
        binding.btnUsb3Cancel.setOnClickListener {
            dismiss()
        }

        // Browse button
        binding.btnUsb3Browse.setOnClickListener {
            // The dialog stays open, and a picked folder can be passed back through
            // updateFolderPath.
            onBrowseCallback()
        }
    }
    
    /**
     * 📂 Update folder path shown in the dialog
     */
    fun updateFolderPath(path: String) {
        // This uses binding, so it must only be called after onCreate has run, or the lateinit
        // access throws. The path is neither validated nor saved here; that happens only when
        // Connect is pressed.
        folderPath = path
        binding.etUsb3FolderPath.setText(path)
        binding.tvpath.setText(path)
        Log.d(TAG, "📂 Folder path updated from browser: $path")
    }

    /**
     * Writes the trimmed field text rather than folderPath, so it stores whatever is currently
     * typed.
     */
    private fun saveSettings() {
        val path = binding.etUsb3FolderPath.text.toString().trim()
        val autoConnect = binding.cbUsb3AutoConnect.isChecked
        
        PrefManager.saveString(context, "pref_usb3_folder_path", path)
        PrefManager.saveBoolean(context, "pref_usb3_auto_connect", autoConnect)
        
        Log.d(TAG, "💾 Settings saved - Path: $path, AutoConnect: $autoConnect")
    }
}
