/*
 * Shows a dialog where the user picks one of two template types, "html_zip" or "html_doc", and
 * stores the choice under the preference key "pref_template_type". onCreate inflates the binding,
 * reflects the stored value in the two radio buttons and then wires the buttons. Submit writes the
 * choice, hands the chosen string to the optional callback, shows a toast and closes. Cancel
 * closes without writing anything.
 */
package com.mellatix.displaypolauisytechnology.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.Toast
import com.mellatix.displaypolauisytechnology.databinding.DialogTemplateSettingBinding
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager
import com.mellatix.displaypolauisytechnology.utils.Apputils

class TemplateSettingDialog(
    context: Context,
    private val onSettingsSaved: ((String) -> Unit)? = null
) : Dialog(context) {

    companion object {
        private const val TAG = "TemplateSettingDialog"
    }

    private lateinit var binding: DialogTemplateSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Inflate layout
        binding = DialogTemplateSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Make background transparent
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Both calls read the lateinit binding, so they must run after it is assigned above, or
        // the first access throws.
        loadSavedSettings()
        setupListeners()
    }

    /**
     * Load previously saved template settings
     */
    private fun loadSavedSettings() {
        // An empty stored value is treated as "html_doc", so the doc option is selected by
        // default.
        val savedTemplateType = PrefManager.getString(context, "pref_template_type")
            .takeIf { it.isNotEmpty() } ?: "html_doc"

        // Only the exact string "html_zip" selects the zip button. Any other stored value,
        // including unknown ones, selects the doc button.
        if (savedTemplateType == "html_zip") {
            binding.rbHtmlZip.isChecked = true
            binding.rbHtmlDoc.isChecked = false
        } else {
            binding.rbHtmlZip.isChecked = false
            binding.rbHtmlDoc.isChecked = true
        }

        Apputils.logDebug(TAG, "Loaded template type: $savedTemplateType")
    }

    /**
     * Setup click listeners for buttons
     */
    private fun setupListeners() {
        binding.btnSubmit.setOnClickListener {
            // The save runs before dismiss, so the callback is invoked while the dialog is still
            // showing.
            saveSettings()
            Toast.makeText(context, "Template setting saved", Toast.LENGTH_SHORT).show()
            dismiss()
        }

        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Save template type settings
     */
    private fun saveSettings() {
        // Anything other than the zip button being checked saves "html_doc". This matches the load
        // fallback, so a save followed by a load keeps the same choice.
        val selectedTemplateType = if (binding.rbHtmlZip.isChecked) {
            "html_zip"
        } else {
            "html_doc"
        }

        // Save template type to SharedPreferences
        PrefManager.saveString(context, "pref_template_type", selectedTemplateType)

        Apputils.logDebug(TAG, "Template type saved: $selectedTemplateType")

        // Notify callback
        onSettingsSaved?.invoke(selectedTemplateType)
    }
}
