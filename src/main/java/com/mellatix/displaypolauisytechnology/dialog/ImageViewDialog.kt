/*
 * Opens a full-screen dialog that shows one image file under its file name and animates it when
 * the file is a GIF. onCreate inflates the layout and sizes the window. setupViews then wires the
 * close actions, and loadImage hands the file to Glide. Tapping either the close button or the
 * image itself dismisses the dialog.
 */
package com.mellatix.displaypolauisytechnology.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Window
import com.mellatix.displaypolauisytechnology.databinding.DialogImageViewerBinding
import com.bumptech.glide.Glide
import java.io.File

class ImageViewDialog(
    context: Context,
    private val imageFile: File
) : Dialog(context) {

    companion object {
        private const val TAG = "ImageViewDialog"
    }

    private lateinit var binding: DialogImageViewerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        
        binding = DialogImageViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Set full screen
        window?.setLayout(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )
        
        setupViews()
        loadImage()
    }

    private fun setupViews() {
        // Set image title
        binding.tvImageTitle.text = imageFile.name
        
        // Close button click
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        
        // Click on image to close
        binding.imageView.setOnClickListener {
            dismiss()
        }
    }

    private fun loadImage() {
        try {
            // Check if file is GIF
            val isGif = imageFile.extension.lowercase() == "gif"
            
            // asGif() makes Glide decode the file as an animated GIF, while the other branch lets
            // Glide choose the decoder itself.
            if (isGif) {
                // Load GIF with animation
                Glide.with(context)
                    .asGif()
                    .load(imageFile)
                    .into(binding.imageView)
                // Glide loads in the background, so this line logs that the request was issued,
                // not that decoding succeeded.
                Log.d(TAG, "Loaded GIF: ${imageFile.name}")
            } else {
                // Load regular image
                Glide.with(context)
                    .load(imageFile)
                    .into(binding.imageView)
                Log.d(TAG, "Loaded image: ${imageFile.name}")
            }
        } catch (e: Exception) {
            // Only exceptions thrown while the request is being built reach this catch. Failures
            // during Glide's background load are not caught here.
            Log.e(TAG, "Error loading image: ${e.message}", e)
        }
    }
}
