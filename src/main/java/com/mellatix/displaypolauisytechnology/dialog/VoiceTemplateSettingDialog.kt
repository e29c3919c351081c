/*
 * Shows a dialog for editing two switches and seven display message templates kept through
 * PrefManager. onCreate inflates the layout and fills every control from saved preferences, using
 * fallback texts where nothing is stored. It then wires the buttons. Apply writes each control
 * back under the same key it was read from, shows a toast, runs the optional callback and closes
 * the dialog. The reset button only closes it. Load and save must use matching key strings, or
 * saved values will not come back on the next open.
 */
package com.mellatix.displaypolauisytechnology.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.mellatix.displaypolauisytechnology.R
import com.mellatix.displaypolauisytechnology.databinding.DialogBottomDefaultMessageSettingBinding
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager

/**
 * onSettingsSaved runs only after every value has been written and before dismiss; leaving it null
 * skips the callback.
 */
class VoiceTemplateSettingDialog(
    context: Context,
    private val onSettingsSaved: (() -> Unit)? = null
) : Dialog(context) {

    companion object {
        private const val TAG = "VoiceTemplateSettingDialog"
    }

    /**
     * Assigned in onCreate; touching it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogBottomDefaultMessageSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires requestWindowFeature before setContentView, otherwise it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = DialogBottomDefaultMessageSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        // A loading failure is printed and swallowed so that listeners are still attached; any
        // control not yet filled keeps its layout default.
        try {
            loadSavedSettings()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        setupListeners()
    }

    private fun loadSavedSettings() {

        // Both switches read as off when nothing has been saved.
        val isSoundOn = PrefManager.getBoolean(context, "pref_sound_on_off",false  )

        binding.swSoundOnOff.isChecked = isSoundOn


        val isVoiceEnabled =
            PrefManager.getBoolean(context, "pref_use_voice_template", false)
        binding.swVoiceTemplate.isChecked = isVoiceEnabled
        // The label is set directly because the switch listener is attached later in
        // setupListeners, so setting isChecked above does not run updateTemplateLabel.
        binding.tvTemplateLabel.text =
            if (isVoiceEnabled) context.getString(R.string.use_voice_template)
            else context.getString(R.string.use_text_template)


        // The <amount> placeholder in these defaults is stored as literal text.
        setTextSafe(
            binding.etWelcome,
            PrefManager.getString(context, "pref_welcome_message"),
            "Welcome to Sample Company"
        )
        setTextSafe(
            binding.etDisplayTotal,
            PrefManager.getString(context, "pref_total_message"),
            "Your Bill total is Rs <amount>"
        )
        setTextSafe(
            binding.etDisplayQrCode,
            PrefManager.getString(context, "pref_displayqr_message"),
            "Please Pay Rs <amount> for Your Bill"
        )
        setTextSafe(
            binding.etDisplaySuccess,
            PrefManager.getString(context, "pref_display_success_message"),
            "Rs <amount> Received, Transaction is Successful"
        )
        setTextSafe(
            binding.etDisplayFail,
            PrefManager.getString(context, "pref_display_fail_message"),
            "Transaction Failed"
        )
        setTextSafe(
            binding.etDisplayCancel,
            PrefManager.getString(context, "pref_display_cancel_message"),
            "Transaction Cancelled"
        )
        setTextSafe(
            binding.etDisplayPending,
            PrefManager.getString(context, "pref_display_pending_message"),
            "Transaction pending"
        )
    }

    private fun setTextSafe(editText: EditText, value: String?, defaultValue: String) {
        // For example, a saved "" for the fail message shows "Transaction Failed", so a field
        // cleared and applied reappears as its default.
        val safeValue = if (value.isNullOrEmpty()) defaultValue else value
        editText.setText(safeValue, TextView.BufferType.EDITABLE)
    }

    private fun updateTemplateLabel(isVoiceEnabled: Boolean) {
        binding.tvTemplateLabel.text =
            if (isVoiceEnabled) context.getString(R.string.use_voice_template)
            else context.getString(R.string.use_text_template)
    }

    private fun setupListeners() {
        // Nothing is saved here, so the stored preferences stay as they were.
        binding.btnReset.setOnClickListener {
            dismiss()
        }

        binding.btnApply.setOnClickListener {
            saveSettings()
        }

        // Keeps the label in step with the switch while the dialog is open.
        binding.swVoiceTemplate.setOnCheckedChangeListener { _, isChecked ->
            updateTemplateLabel(isChecked)
        }
    }

    private fun saveSettings() {

        PrefManager.saveBoolean(
            context,
            "pref_sound_on_off",
            binding.swSoundOnOff.isChecked
        )

        PrefManager.saveBoolean(
            context,
            "pref_use_voice_template",
            binding.swVoiceTemplate.isChecked
        )

        // An empty field is saved as "", which loadSavedSettings replaces with its default on the
        // next open.
        PrefManager.saveString(
            context,
            "pref_welcome_message",
            binding.etWelcome.text?.toString().orEmpty()
        )

        PrefManager.saveString(
            context,
            "pref_total_message",
            binding.etDisplayTotal.text?.toString().orEmpty()
        )

        PrefManager.saveString(
            context,
            "pref_displayqr_message",
            binding.etDisplayQrCode.text?.toString().orEmpty()
        )


        PrefManager.saveString(
            context,
            "pref_display_success_message",
            binding.etDisplaySuccess.text?.toString().orEmpty()
        )

        PrefManager.saveString(
            context,
            "pref_display_fail_message",
            binding.etDisplayFail.text?.toString().orEmpty()
        )

        PrefManager.saveString(
            context,
            "pref_display_cancel_message",
            binding.etDisplayCancel.text?.toString().orEmpty()
        )

        PrefManager.saveString(
            context,
            "pref_display_pending_message",
            binding.etDisplayPending.text?.toString().orEmpty()
        )

        Toast.makeText(context, "Settings saved successfully.", Toast.LENGTH_SHORT).show()

        // Call callback if provided
        onSettingsSaved?.invoke()

        // Dismissing after the callback means the callback runs while the dialog is still showing.
        dismiss()
    }
}
