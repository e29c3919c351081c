/*
 * Shows the main application screen and bases its behaviour on the shared
 * MainActivityAuisy.KIOSK_MODE_ACTIVE flag. When the flag is set, onCreate and onResume restart
 * Lock Task mode if the system reports that none is active. The Exit Kiosk button and the back key
 * open ExitKioskDialog, passing stopKioskAndExit as its callback. stopKioskAndExit ends Lock Task,
 * clears both the flag and the saved preference, then closes the screen. System bars are hidden
 * again on create, on resume and whenever the window regains focus.
 */
package com.mellatix.displaypolauisytechnology.activity

import android.app.Activity
import android.app.ActivityManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import com.mellatix.displaypolauisytechnology.databinding.ActivityAppBinding
import com.mellatix.displaypolauisytechnology.dialog.ExitKioskDialog
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager
import com.mellatix.displaypolauisytechnology.utils.KioskDeviceAdminReceiver

class AppActivity : Activity() {
    
    private lateinit var binding: ActivityAppBinding
    private lateinit var devicePolicyManager: DevicePolicyManager
    private lateinit var adminComponent: ComponentName
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = ActivityAppBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Initialize Device Policy Manager
        devicePolicyManager = getSystemService(DEVICE_POLICY_SERVICE) as DevicePolicyManager
        adminComponent = ComponentName(this, KioskDeviceAdminReceiver::class.java)
        
        // Hide system UI for full immersion
        hideSystemUI()
        
        // Ensure Lock Task is maintained if kiosk mode is active
        if (MainActivityAuisy.KIOSK_MODE_ACTIVE) {
            ensureLockTask()
        }
        
        setupUI()
        setupClickListeners()
    }
    
    /**
     * Ensure Lock Task Mode is active
     */
    private fun ensureLockTask() {
        try {
            val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Lock Task is started only when the state is NONE, so a task that is already locked
            // or pinned is not started again on each resume.
            if (am.lockTaskModeState == ActivityManager.LOCK_TASK_MODE_NONE) {
                // Re-enter Lock Task mode
                startLockTask()
            }
        } catch (e: Exception) {
            // Lock Task mode not available
        }
    }
    
    /**
     * Runs only from onCreate, so the labels show the flag as it was when the screen was created.
     */
    private fun setupUI() {
        // Set kiosk status
        if (MainActivityAuisy.KIOSK_MODE_ACTIVE) {
            binding.tvKioskStatus.text = "🔒 Kiosk Mode: Active"
            binding.tvKioskStatus.setTextColor(getColor(android.R.color.holo_green_dark))
            binding.tvMessage.text = "You are in Kiosk Mode. This is your main application screen."
        } else {
            binding.tvKioskStatus.text = "🔓 Kiosk Mode: Not Active"
            binding.tvKioskStatus.setTextColor(getColor(android.R.color.holo_orange_dark))
            binding.tvMessage.text = "Kiosk mode is not active. Start it from the main screen."
        }
    }
    
    private fun setupClickListeners() {
        // Back button - closes this screen
        binding.btnBackToMain.setOnClickListener {
            finish()
        }
        
        // Exit Kiosk button - shows dialog to exit kiosk mode
        binding.btnExitKiosk.setOnClickListener {
            // Outside kiosk mode this button behaves like the back button and simply closes the
            // screen.
            if (MainActivityAuisy.KIOSK_MODE_ACTIVE) {
                val dialog = ExitKioskDialog(this) {
                    stopKioskAndExit()
                }
                dialog.show()
            } else {
                finish()
            }
        }
        
        binding.btnShowToast.setOnClickListener {
            Toast.makeText(this, "This is your app content in kiosk mode!", Toast.LENGTH_SHORT).show()
        }
        
        binding.btnAction1.setOnClickListener {
            Toast.makeText(this, "Action 1 executed", Toast.LENGTH_SHORT).show()
        }
        
        binding.btnAction2.setOnClickListener {
            Toast.makeText(this, "Action 2 executed", Toast.LENGTH_SHORT).show()
        }
        
        binding.btnAction3.setOnClickListener {
            Toast.makeText(this, "Action 3 executed", Toast.LENGTH_SHORT).show()
        }
    }
    
    /**
     * The flag and the saved mode are cleared only after stopLockTask returns; if it throws, both
     * stay, this screen stays open, and the error is shown as a toast.
     */
    private fun stopKioskAndExit() {
        try {
            // Stop Lock Task Mode
            stopLockTask()
            
            // The in-memory flag and the stored preference are cleared together, so both the
            // running process and the saved setting read kiosk mode as off.
            MainActivityAuisy.KIOSK_MODE_ACTIVE = false
            PrefManager.saveBoolean(this, PrefManager.PREF_IS_KIOSK_MODE, false)
            Toast.makeText(this, "Kiosk Mode Stopped", Toast.LENGTH_SHORT).show()
            
            // Finish this activity
            finish()
        } catch (e: Exception) {
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
    
    /**
     * The system clears these view flags when the bars are revealed or focus moves elsewhere,
     * which is why this also runs from onResume and whenever focus returns; IMMERSIVE_STICKY lets
     * a swipe show the bars for a short time.
     */
    private fun hideSystemUI() {
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = (
            android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
            or android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        )
        
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        
        // Keeps the display on for as long as this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
    
    /**
     * In kiosk mode the back key never closes the screen directly; the only way out is through the
     * dialog and stopKioskAndExit.
     */
    override fun onBackPressed() {
        // In kiosk mode, back button shows exit dialog
        if (MainActivityAuisy.KIOSK_MODE_ACTIVE) {
            val dialog = ExitKioskDialog(this) {
                stopKioskAndExit()
            }
            dialog.show()
        } else {
            super.onBackPressed()
        }
    }
    
    override fun onResume() {
        super.onResume()
        hideSystemUI()
        
        // Make sure Lock Task is still active
        if (MainActivityAuisy.KIOSK_MODE_ACTIVE) {
            // The check is repeated on every resume, not only on create, so the screen goes back
            // into Lock Task whenever it returns to the front with the flag set and no lock
            // active.
            ensureLockTask()
        }
    }
    
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemUI()
        }
    }
}
