/*
 * A dialog with a remote-enable switch and a two-way theme choice, stored under
 * "pref_bt_remote_enabled" and "pref_bt_theme". onCreate shows the stored values in the controls
 * first, then wires the buttons. Save writes both keys, shows a toast, runs the optional
 * onSettingsSaved callback and closes. Cancel closes without writing anything.
 */
package com.mellatix.displaypolauisytechnology.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.Toast
import com.mellatix.displaypolauisytechnology.databinding.DialogBtRemoteSettingBinding
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager

class BtRemoteSettingDialog(
    context: Context,
    private val onSettingsSaved: (() -> Unit)? = null
) : Dialog(context) {

    private lateinit var binding: DialogBtRemoteSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogBtRemoteSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Loading comes before the listeners, so pressing Save without any edits writes the shown
        // values back unchanged.
        loadSavedSettings()
        setupListeners()
    }

    private fun loadSavedSettings() {
        binding.swBtRemoteEnabled.isChecked = PrefManager.getBoolean(context, "pref_bt_remote_enabled", false)
        // Any stored theme other than "shrushti", including an empty one, selects the default
        // button. For example, a stored "foo" checks rbThemeDefault, and a later save writes
        // "default".
        val savedTheme = PrefManager.getString(context, "pref_bt_theme").ifEmpty { "default" }
        if (savedTheme == "shrushti") binding.rbThemeShrushti.isChecked = true
        else binding.rbThemeDefault.isChecked = true
    }

    private fun setupListeners() {
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnSave.setOnClickListener { saveSettings() }
    }

    private fun saveSettings() {
        PrefManager.saveBoolean(context, "pref_bt_remote_enabled", binding.swBtRemoteEnabled.isChecked)
        // The theme is read only from the shrushti button, so anything other than that choice is
        // saved as "default".
        val theme = if (binding.rbThemeShrushti.isChecked) "shrushti" else "default"
        PrefManager.saveString(context, "pref_bt_theme", theme)
        Toast.makeText(context, "BT Remote settings saved.", Toast.LENGTH_SHORT).show()
        // The callback runs after both save calls and before dismiss, and only on the Save path.
        onSettingsSaved?.invoke()
        dismiss()
    }

    companion object {
        private const val TAG = "BtRemoteSettingDialog"
    }
}
