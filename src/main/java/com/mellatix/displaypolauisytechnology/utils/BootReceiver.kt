/*
 * Starts the main activity when the device finishes booting or when the user unlocks the screen.
 * onReceive filters the broadcast action and hands off to launchApp. launchApp first tries a
 * direct activity start. If that throws, it starts BootLaunchService, as a foreground service on
 * Android O and later or as a plain service before that.
 */
package com.mellatix.displaypolauisytechnology.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.mellatix.displaypolauisytechnology.activity.MainActivityAuisy

class BootReceiver : BroadcastReceiver() {
    companion object {
        private const val TAG = "BootReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        Log.d(TAG, "onReceive: action = $action")

        // Actions not listed here are ignored. ACTION_USER_PRESENT arrives on each unlock, so the
        // activity is launched then too, not only after boot.
        when (action) {
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_LOCKED_BOOT_COMPLETED,
            "android.intent.action.QUICKBOOT_POWERON",
            Intent.ACTION_USER_PRESENT -> {
                Log.d(TAG, "Boot event received, launching MainActivity directly")
                launchApp(context)
            }
        }
    }

    private fun launchApp(context: Context) {
        try {
            // Directly launch MainActivity from BroadcastReceiver
            val launchIntent = Intent(context, MainActivityAuisy::class.java)
            // NEW_TASK is needed because a receiver's context has no activity task to join.
            // Combined with it, CLEAR_TASK replaces any existing task, so the activity starts
            // fresh.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(launchIntent)
            Log.d(TAG, "MainActivity launched successfully from BootReceiver")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to launch MainActivity: ${e.message}")
            // Fallback: start BootLaunchService
            try {
                val serviceIntent = Intent(context, BootLaunchService::class.java)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(serviceIntent)
                } else {
                    context.startService(serviceIntent)
                }
                Log.d(TAG, "Fallback: BootLaunchService started")
            } catch (ex: Exception) {
                Log.e(TAG, "Fallback service also failed: ${ex.message}")
            }
        }
    }
}
