/*
 * A dialog for picking a whole step of at least 1. The value lives in currentStep, and
 * updateDisplay copies it into tvStep after every change. The on-screen buttons and the D-pad both
 * go through increment, decrement and saveAndDismiss. Confirming hands the value to onStepSaved
 * and closes. Cancel closes without calling back.
 */
package com.mellatix.displaypolauisytechnology.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.Window
import android.widget.Toast
import com.mellatix.displaypolauisytechnology.databinding.DialogBtStepBinding

class BtStepDialog(
    context: Context,
    initialStep: Int,
    private val onStepSaved: (Int) -> Unit
) : Dialog(context) {

    private lateinit var binding: DialogBtStepBinding
    /**
     * The start value is clamped to at least 1, so an initialStep of 0 or -5 opens the dialog
     * showing 1.
     */
    private var currentStep = initialStep.coerceAtLeast(1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogBtStepBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // updateDisplay reads binding, so it has to run after the layout is inflated.
        updateDisplay()
        setupListeners()
    }

    // D-pad left/right adjust the step; center/enter saves and closes
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-down events are handled here. Holding a D-pad key sends repeated downs, and
        // each repeat changes the step once.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT  -> { decrement(); return true }
                KeyEvent.KEYCODE_DPAD_RIGHT -> { increment(); return true }
                // These keys are consumed before they reach the focused view, so center or enter
                // saves whichever control has focus.
                KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_ENTER -> { saveAndDismiss(); return true }
            }
        }
        // Other keys, such as back, keep their default dialog handling.
        return super.dispatchKeyEvent(event)
    }

    private fun increment() {
        currentStep++
        updateDisplay()
    }

    private fun decrement() {
        // 1 is the floor. At 1 the value stays put and a toast is shown instead.
        if (currentStep > 1) {
            currentStep--
            updateDisplay()
        } else {
            Toast.makeText(context, "Minimum step is 1", Toast.LENGTH_SHORT).show()
        }
    }

    private fun updateDisplay() {
        binding.tvStep.text = currentStep.toString()
    }

    private fun setupListeners() {
        binding.btnDecrement.setOnClickListener { decrement() }
        binding.btnIncrement.setOnClickListener { increment() }
        binding.btnOk.setOnClickListener { saveAndDismiss() }
        binding.btnCancel.setOnClickListener { dismiss() }
    }

    private fun saveAndDismiss() {
        // The chosen step is reported before the dialog closes. Cancel and back never call
        // onStepSaved.
        onStepSaved(currentStep)
        dismiss()
    }
}
