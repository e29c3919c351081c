/*
 * Shows a bitmap in a full-screen, transparent dialog that back presses and outside taps cannot
 * close. It can close itself after autoDismissMs, and it calls an optional listener on every
 * dismiss.
 */
package com.mellatix.displaypolauisytechnology.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.mellatix.displaypolauisytechnology.databinding.DialogBinaryImagePopupBinding

class BinaryImagePopupDialog(
    context: Context,
    private val bitmap: Bitmap,
    private val autoDismissMs: Long = 0,
    private val onDismissListener: (() -> Unit)? = null
) : Dialog(context) {

    private lateinit var binding: DialogBinaryImagePopupBinding
    /**
     * Bound to the main looper so the delayed dismiss runs on the UI thread.
     */
    private val autoDismissHandler = Handler(Looper.getMainLooper())

    companion object {
        private const val TAG = "BinaryImagePopupDialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede setContentView.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)

        binding = DialogBinaryImagePopupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Make dialog fullscreen and transparent
        window?.setLayout(
            android.view.WindowManager.LayoutParams.MATCH_PARENT,
            android.view.WindowManager.LayoutParams.MATCH_PARENT
        )
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Display the image
        binding.imageView.setImageBitmap(bitmap)

        // Setup auto-dismiss
        if (autoDismissMs > 0) {
            // The default of 0, or any negative value, posts no timer, so only an explicit
            // dismiss() closes the dialog; the isShowing check skips the call once the dialog is
            // no longer shown.
            autoDismissHandler.postDelayed({
                if (isShowing) {
                    dismiss()
                }
            }, autoDismissMs)
        }

        // Don't allow dismissal by outside touch or cancel button
        setCancelable(false)
        // With both set to false, back presses and outside taps do nothing.
        setCanceledOnTouchOutside(false)
    }

    override fun dismiss() {
        // Clearing the pending timer first stops it from firing after a manual dismiss; the
        // listener then runs before super.dismiss on each call, repeated calls included.
        autoDismissHandler.removeCallbacksAndMessages(null)
        onDismissListener?.invoke()
        super.dismiss()
        Log.d(TAG, "BinaryImagePopupDialog dismissed")
    }
}
