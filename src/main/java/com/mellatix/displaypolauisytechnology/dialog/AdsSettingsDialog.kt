/*
 * Shows a title-less dialog that edits three persisted values (the ads interval, the sliding
 * interval and whether auto scroll runs) through PrefManager. onCreate inflates the layout, fills
 * the fields from preferences in loadSavedSettings and then wires the buttons in setupListeners.
 * Save runs validateInput first. Only when both intervals are non-empty and positive does
 * saveSettings write the values back and hand an AdsConfig to the optional onSettingsSaved
 * callback, after which a toast appears and the dialog closes. Cancel closes without writing
 * anything.
 */
package com.mellatix.displaypolauisytechnology.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.Toast
import com.mellatix.displaypolauisytechnology.activity.MainActivityAuisy
import com.mellatix.displaypolauisytechnology.databinding.DialogAdsSettingsBinding
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager
import com.mellatix.displaypolauisytechnology.utils.Apputils

/**
 * Dialog for configuring ads and sliding settings
 * - Ads Interval
 * - Sliding Interval
 * - Start/Stop: auto scroll enabled or not
 */
class AdsSettingsDialog(
    context: Context,
    private val mainActivity: MainActivityAuisy,
    private val onSettingsSaved: ((AdsConfig) -> Unit)? = null
) : Dialog(context) {

    /**
     * TAG labels the debug log lines; the defaults fill the fields when nothing is stored and are
     * the fallback values given to safeInt in saveSettings.
     */
    private companion object {
        const val TAG = "AdsSettingsDialog"
        
        // Default values
        const val DEFAULT_ADS_INTERVAL = 30
        const val DEFAULT_SLIDING_INTERVAL = 5
    }

    /**
     * Assigned in onCreate and read by loadSavedSettings, validateInput and saveSettings, so none
     * of them may run before onCreate.
     */
    private lateinit var binding: DialogAdsSettingsBinding

    /**
     * Data class to hold ads configuration
     */
    data class AdsConfig(
        val adsInterval: Int,
        val slidingInterval: Int,
        val isAutoScrollEnabled: Boolean
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * Must come before setContentView, otherwise Android throws when the feature is requested.
         */
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        
        binding = DialogAdsSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Make dialog background transparent
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Load saved settings
        loadSavedSettings()

        // Setup listeners
        setupListeners()
    }

    /**
     * Load previously saved settings from preferences
     */
    private fun loadSavedSettings() {
        // Load ads interval
        val savedAdsInterval = PrefManager.getInt(context, "pref_ads_interval", DEFAULT_ADS_INTERVAL)
        // The fields hold text, so each stored int is shown as its decimal string; with empty
        // preferences the fields read 30 and 5.
        binding.etAdsInterval.setText(savedAdsInterval.toString())

        // Load sliding interval
        val savedSlidingInterval = PrefManager.getInt(context, "pref_sliding_interval", DEFAULT_SLIDING_INTERVAL)
        binding.etSlidingInterval.setText(savedSlidingInterval.toString())

        // Load start/stop state
        val isAutoScrollEnabled = PrefManager.getSharedPreferences(context)
            .getBoolean("pref_ads_auto_scroll_enabled", true)
        
        // Both radio buttons are set explicitly so exactly one matches the stored flag; the flag
        // defaults to true, so a fresh install shows Start.
        if (isAutoScrollEnabled) {
            binding.rbStart.isChecked = true
            binding.rbStop.isChecked = false
        } else {
            binding.rbStart.isChecked = false
            binding.rbStop.isChecked = true
        }

        Apputils.logDebug(TAG, "Loaded settings - Ads: $savedAdsInterval, Sliding: $savedSlidingInterval, AutoScroll: $isAutoScrollEnabled")
    }

    /**
     * Setup button listeners and validation
     */
    private fun setupListeners() {
        // Radio group for Start/Stop - the selection is read when saving
        binding.rgStartStop.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == binding.rbStart.id) {
            }
        }

        // Save button
        binding.btnSave.setOnClickListener {
            // The order is validate, save, toast, dismiss; a failed check leaves the dialog open
            // with focus moved to the offending field.
            if (validateInput()) {
                saveSettings()
                Toast.makeText(context, "Settings saved successfully" , Toast.LENGTH_SHORT).show()
                dismiss()
            }
        }

        // Cancel button
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Validate user input before saving
     * @return true if valid, false otherwise
     */
    private fun validateInput(): Boolean {
        // Trimming makes whitespace-only input count as empty.
        val adsIntervalText = binding.etAdsInterval.text.toString().trim()
        val slidingIntervalText = binding.etSlidingInterval.text.toString().trim()

        // Check ads interval
        if (adsIntervalText.isEmpty()) {
            Toast.makeText(context, "Please enter ads interval", Toast.LENGTH_SHORT).show()
            binding.etAdsInterval.requestFocus()
            return false
        }

        val adsInterval = Apputils.safeInt(adsIntervalText)
        // An entry such as 0 or -3 stops here with a toast.
        if (adsInterval <= 0) {
            Toast.makeText(context, "Ads interval must be a positive number", Toast.LENGTH_SHORT).show()
            binding.etAdsInterval.requestFocus()
            return false
        }

        // Check sliding interval
        if (slidingIntervalText.isEmpty()) {
            Toast.makeText(context, "Please enter sliding interval", Toast.LENGTH_SHORT).show()
            binding.etSlidingInterval.requestFocus()
            return false
        }

        val slidingInterval = Apputils.safeInt(slidingIntervalText)
        if (slidingInterval <= 0) {
            Toast.makeText(context, "Sliding interval must be a positive number", Toast.LENGTH_SHORT).show()
            binding.etSlidingInterval.requestFocus()
            return false
        }

        return true
    }

    /**
     * Save settings to preferences
     */
    private fun saveSettings() {
        // The text is parsed again, untrimmed, with the defaults passed as fallbacks.
        val adsInterval = Apputils.safeInt(binding.etAdsInterval.text.toString(), DEFAULT_ADS_INTERVAL)
        val slidingInterval = Apputils.safeInt(binding.etSlidingInterval.text.toString(), DEFAULT_SLIDING_INTERVAL)
        // A checked Start button means auto scroll is enabled, and Stop means it is disabled.
        val isAutoScrollEnabled = binding.rbStart.isChecked

        // Save to preferences
        PrefManager.saveInt(context, "pref_ads_interval", adsInterval)
        PrefManager.saveInt(context, "pref_sliding_interval", slidingInterval)
        // The sliding interval is stored a second time as a string under pref_slider_delay, so
        // readers of either key get the same number.
        PrefManager.saveString(context, "pref_slider_delay", slidingInterval.toString())
        PrefManager.saveBoolean(context, "pref_ads_auto_scroll_enabled", isAutoScrollEnabled)

        Apputils.logDebug(TAG, "Settings saved - Ads: $adsInterval, Sliding: $slidingInterval, AutoScroll: $isAutoScrollEnabled")

        // Notify callback with new settings
        val config = AdsConfig(
            adsInterval = adsInterval,
            slidingInterval = slidingInterval,
            isAutoScrollEnabled = isAutoScrollEnabled
        )
        // Runs after all preferences are written; with no callback the save only changes
        // preferences.
        onSettingsSaved?.invoke(config)
    }
}
