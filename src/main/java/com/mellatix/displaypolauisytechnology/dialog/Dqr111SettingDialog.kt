/*
 * Shows a settings dialog that restores a template choice from a string preference, saves a new
 * choice and can run a callback supplied by the caller. onCreate inflates the layout, checks the
 * radio button that matches the stored value, and then wires the buttons. Submit writes "html" or
 * "default" under the same key that loading reads. Cancel closes the dialog without writing, and
 * the welcome button only runs the callback and leaves the dialog open.
 */
package com.mellatix.displaypolauisytechnology.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.widget.Toast
import com.mellatix.displaypolauisytechnology.databinding.DialogDqr111SettingBinding
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager

class Dqr111SettingDialog(
    context: Context,
    private val onSaveWelcomeClick: (() -> Unit)? = null
) : Dialog(context) {

    private lateinit var binding: DialogDqr111SettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is called before setContentView because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = DialogDqr111SettingBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        loadSavedSettings()
        setupListeners()
    }

    private fun loadSavedSettings() {
        val savedTemplateType = PrefManager.getString(context, "pref_dqr111_template_type")

        // Only the exact string "html" selects the HTML button. Any other stored value falls
        // through to the default button, so one button is always set checked.
        when (savedTemplateType) {
            "html" -> binding.rbHtmlTemplate.isChecked = true
            else -> binding.rbDefaultTemplate.isChecked = true
        }
    }

    private fun setupListeners() {
        binding.btnDqr111Submit.setOnClickListener {
            // Anything other than the HTML button maps to "default", so the stored value stays one
            // of the two strings that loadSavedSettings recognises.
            val selectedTemplate = when {
                binding.rbHtmlTemplate.isChecked -> "html"
                else -> "default"
            }

            PrefManager.saveString(context, "pref_dqr111_template_type", selectedTemplate)

            Toast.makeText(context, "DQR111 setting saved", Toast.LENGTH_SHORT).show()
            dismiss()
        }

        binding.btnDqr111Cancel.setOnClickListener {
            dismiss()
        }

        binding.btnWelCome.setOnClickListener {
            onSaveWelcomeClick?.invoke()
            Toast.makeText(context, "Welcome saved", Toast.LENGTH_SHORT).show()
        }
    }

}
