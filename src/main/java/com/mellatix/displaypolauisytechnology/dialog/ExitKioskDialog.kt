/*
 * Asks for a PIN in an alert dialog and runs the caller's callback only when the entry matches.
 * The expected PIN is read from preferences once, when the object is built, and falls back to the
 * default constant when the stored value is empty. Each call to show() builds a fresh binding and
 * dialog.
 */
package com.mellatix.displaypolauisytechnology.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.Toast
import com.mellatix.displaypolauisytechnology.databinding.DialogExitKioskBinding
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager

class ExitKioskDialog(
    private val context: Context,
    private val onCorrectPin: () -> Unit
) {
    /**
     * Because this is read at construction, a PIN changed later is not seen by this object's
     * show() calls.
     */
    private val correctPin = PrefManager.getString(context, PrefManager.PREF_KIOSK_PIN).ifEmpty { PrefManager.DEFAULT_KIOSK_PIN }

    fun show() {
        val binding = DialogExitKioskBinding.inflate(LayoutInflater.from(context))
        val dialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .setCancelable(true)
            .create()

        binding.btnOk.setOnClickListener {
            val enteredPin = binding.etPin.text.toString()
            if (enteredPin == correctPin) {
                onCorrectPin()
                dialog.dismiss()
            } else {
                // A wrong entry clears the field and marks the error but keeps the dialog open for
                // another try.
                binding.etPin.setText("")
                binding.etPin.error = "Incorrect PIN"
                Toast.makeText(context, "Incorrect PIN. Try again.", Toast.LENGTH_SHORT).show()
            }
        }

        binding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }
}
