/*
 * Decides whether the kiosk screen can open, based on whether KioskDeviceAdminReceiver is an
 * active device administrator. onCreate first sets devicePolicyManager and adminComponent, and
 * every later method reads these two fields, so nothing may run before they are set. If admin is
 * already active, the activity opens MainActivityAuisy and closes at once. Otherwise it shows a
 * status screen whose buttons request, remove or recheck admin rights. The system's add-admin
 * screen replies through onActivityResult, which either moves on to the kiosk or redraws the
 * status view.
 */
package com.mellatix.displaypolauisytechnology.activity

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import com.mellatix.displaypolauisytechnology.databinding.ActivityDeviceAdminBinding
import com.mellatix.displaypolauisytechnology.utils.KioskDeviceAdminReceiver

class DeviceAdminActivity : Activity() {

    private lateinit var binding: ActivityDeviceAdminBinding
    private lateinit var devicePolicyManager: DevicePolicyManager
    private lateinit var adminComponent: ComponentName

    companion object {
        /**
         * onActivityResult matches this code to recognise the reply from the add-admin screen.
         */
        const val REQUEST_CODE_ENABLE_ADMIN = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceAdminBinding.inflate(layoutInflater)
        setContentView(binding.root)

        devicePolicyManager = getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        adminComponent = ComponentName(this, KioskDeviceAdminReceiver::class.java)

        // Check current status
        if (isAdminActive()) {
            // Already active, proceed to kiosk
            startKioskActivity()
            // Closing here keeps this activity out of the back stack, so Back from the kiosk does
            // not return to it.
            finish()
        } else {
            checkAdminStatus()
            // Listeners are attached only on this branch, because the active branch finishes
            // before any button could be pressed.
            setupClickListeners()
        }
    }

    private fun setupClickListeners() {
        binding.btnEnableAdmin.setOnClickListener {
            requestDeviceAdmin()
        }

        binding.btnDisableAdmin.setOnClickListener {
            disableDeviceAdmin()
        }

        binding.btnGoToKiosk.setOnClickListener {
            if (isAdminActive()) {
                startKioskActivity()
                finish()
            } else {
                Toast.makeText(this, "Please enable Device Admin first", Toast.LENGTH_SHORT).show()
            }
        }

        binding.btnCheckStatus.setOnClickListener {
            checkAdminStatus()
            Toast.makeText(this, "Status refreshed", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Re-reads the admin state on every call and updates label, colour and buttons to match.
     * Enable and Disable are therefore never enabled together, and Go To Kiosk follows Disable.
     */
    private fun checkAdminStatus() {
        if (isAdminActive()) {
            binding.tvStatus.text = "Status: Device Admin Enabled ✓"
            binding.tvStatus.setTextColor(getColor(android.R.color.holo_green_dark))
            binding.btnEnableAdmin.isEnabled = false
            binding.btnDisableAdmin.isEnabled = true
            binding.btnGoToKiosk.isEnabled = true
            
            // Show what capabilities we have
            binding.tvCapabilities.text = buildCapabilitiesText()
        } else {
            binding.tvStatus.text = "Status: Device Admin Not Enabled ✗"
            binding.tvStatus.setTextColor(getColor(android.R.color.holo_red_dark))
            binding.btnEnableAdmin.isEnabled = true
            binding.btnDisableAdmin.isEnabled = false
            binding.btnGoToKiosk.isEnabled = false
            binding.tvCapabilities.text = "Enable Device Admin to see capabilities"
        }
    }

    private fun buildCapabilitiesText(): String {
        val capabilities = StringBuilder()
        capabilities.append("Available Features:\n\n")
        
        // Repeats the admin check, so a call while admin is inactive returns only the "Available
        // Features" header.
        if (devicePolicyManager.isAdminActive(adminComponent)) {
            capabilities.append("✓ Screen Lock Task Mode\n")
            capabilities.append("✓ Prevent App Switching\n")
            capabilities.append("✓ Password Management\n")
            capabilities.append("✓ Lock Screen Control\n")
            capabilities.append("✓ Camera Disable (if needed)\n")
            
            // Check specific features
            if (devicePolicyManager.isDeviceOwnerApp(packageName)) {
                capabilities.append("✓ Full Kiosk Mode (Device Owner)\n")
                capabilities.append("✓ Status Bar Control\n")
                capabilities.append("✓ System Settings Restriction\n")
            } else {
                // Reached when admin is active but this package is not device owner, so only the
                // limited list plus the ADB hint is shown.
                capabilities.append("\n⚠ Limited Kiosk Mode\n")
                capabilities.append("(Not Device Owner)\n")
                capabilities.append("\nFor full features, use ADB setup")
            }
        }
        
        return capabilities.toString()
    }

    private fun isAdminActive(): Boolean {
        return devicePolicyManager.isAdminActive(adminComponent)
    }

    private fun requestDeviceAdmin() {
        // Avoids sending the system confirmation screen for a component that is already active.
        if (isAdminActive()) {
            Toast.makeText(this, "Device Admin already enabled", Toast.LENGTH_SHORT).show()
            return
        }

        // The system screen asks the user to confirm the component given in EXTRA_DEVICE_ADMIN and
        // shows the EXTRA_ADD_EXPLANATION text to them.
        val intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent)
        intent.putExtra(
            DevicePolicyManager.EXTRA_ADD_EXPLANATION,
            "This app requires Device Administrator permission to enable Kiosk Mode features.\n\n" +
                    "Permissions needed:\n" +
                    "• Lock the screen in app\n" +
                    "• Prevent switching to other apps\n" +
                    "• Manage screen wake/sleep\n" +
                    "• Control device lock features\n\n" +
                    "You can disable this anytime from Settings."
        )

        // If the launch throws, the message is shown and no result arrives, so the status view
        // stays as it was.
        try {
            startActivityForResult(intent, REQUEST_CODE_ENABLE_ADMIN)
        } catch (e: Exception) {
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    private fun disableDeviceAdmin() {
        if (!isAdminActive()) {
            Toast.makeText(this, "Device Admin is not enabled", Toast.LENGTH_SHORT).show()
            return
        }

        try {
            // The status refresh runs only if removal does not throw; on an exception the toast
            // shows the error and the buttons are not redrawn.
            devicePolicyManager.removeActiveAdmin(adminComponent)
            Toast.makeText(this, "Device Admin Disabled", Toast.LENGTH_SHORT).show()
            checkAdminStatus()
        } catch (e: Exception) {
            Toast.makeText(this, "Error disabling admin: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    private fun startKioskActivity() {
        val intent = Intent(this, MainActivityAuisy::class.java)
        // With CLEAR_TOP plus SINGLE_TOP, an existing MainActivityAuisy in the task has the
        // activities above it cleared and receives this intent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        
        if (requestCode == REQUEST_CODE_ENABLE_ADMIN) {
            // Only RESULT_OK counts as acceptance. Cancel, Back or any other code takes the else
            // branch, which redraws the status from the live admin state.
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(this, "Device Admin Enabled Successfully!", Toast.LENGTH_LONG).show()
                startKioskActivity()
                finish()
            } else {
                Toast.makeText(this, "Device Admin activation was cancelled", Toast.LENGTH_SHORT).show()
                checkAdminStatus()
            }
        }
    }
}
