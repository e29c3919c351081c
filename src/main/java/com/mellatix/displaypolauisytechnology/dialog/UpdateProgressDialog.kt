/*
 * Manages one shared, non-cancelable dialog that reports app update progress. show() builds the
 * Dialog and looks up its views into nullable fields. updateStage then sets the titles, the bar
 * mode and the button visibility for each of five stages, while updateProgress and
 * setDownloadProgress fill in percentages. Until show() runs, every view field is null, so the
 * update and listener calls do nothing through their ?. chains. The companion keeps one instance,
 * and dismissInstance closes it and drops it.
 */
package com.mellatix.displaypolauisytechnology.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.mellatix.displaypolauisytechnology.R

/**
 * Update Progress Dialog
 * Shows update progress and prevents app usage during installation
 */
class UpdateProgressDialog(private val context: Context) {

    private var dialog: Dialog? = null
    private var tvUpdateTitle: TextView? = null
    private var tvUpdateStatus: TextView? = null
    private var tvProgressText: TextView? = null
    private var tvUpdateDetails: TextView? = null
    private var progressBar: ProgressBar? = null
    private var btnRestart: Button? = null
    private var tvWarning: TextView? = null

    companion object {
        private var instance: UpdateProgressDialog? = null

        fun getInstance(context: Context): UpdateProgressDialog {
            // The context from the first call is kept. Contexts passed in later calls are ignored
            // until dismissInstance clears the instance.
            if (instance == null) {
                instance = UpdateProgressDialog(context)
            }
            return instance!!
        }

        fun dismissInstance() {
            instance?.dismiss()
            instance = null
        }
    }

    fun show() {
        // Calling show while the dialog is visible keeps the current dialog and its views.
        if (dialog?.isShowing == true) {
            return
        }

        dialog = Dialog(context).apply {
            setContentView(R.layout.dialog_update_progress)
            // Back presses and outside taps cannot close it, so only dismiss() removes it.
            setCancelable(false)
            setCanceledOnTouchOutside(false)

            // Make dialog full width
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Initialize views
            tvUpdateTitle = findViewById(R.id.tvUpdateTitle)
            tvUpdateStatus = findViewById(R.id.tvUpdateStatus)
            tvProgressText = findViewById(R.id.tvProgressText)
            tvUpdateDetails = findViewById(R.id.tvUpdateDetails)
            progressBar = findViewById(R.id.progressBar)
            btnRestart = findViewById(R.id.btnRestart)
            tvWarning = findViewById(R.id.tvWarning)

            // Inside apply the receiver is the Dialog, so this resolves to Dialog.show rather than
            // this class's show.
            show()
        }
    }

    /**
     * A non-empty message replaces a stage's default detail text. Warning text and colour set by
     * INSTALLING or FAILED stay in place for later stages, because the other stages only change
     * the warning's visibility.
     */
    fun updateStage(stage: UpdateStage, message: String = "") {
        when (stage) {
            UpdateStage.CHECKING -> {
                tvUpdateTitle?.text = "Checking Updates"
                tvUpdateStatus?.text = "Checking for new version..."
                progressBar?.isIndeterminate = true
                tvProgressText?.visibility = View.GONE
                tvUpdateDetails?.text = ""
                btnRestart?.visibility = View.GONE
                tvWarning?.visibility = View.VISIBLE
            }

            UpdateStage.DOWNLOADING -> {
                tvUpdateTitle?.text = "Downloading Update"
                tvUpdateStatus?.text = "Downloading new version..."
                progressBar?.isIndeterminate = false
                // Entering DOWNLOADING resets the bar and its label to 0 before any progress
                // arrives.
                progressBar?.progress = 0
                tvProgressText?.visibility = View.VISIBLE
                tvProgressText?.text = "0%"
                tvUpdateDetails?.text = if (message.isEmpty()) "Please wait..." else message
                btnRestart?.visibility = View.GONE
                tvWarning?.visibility = View.VISIBLE
            }

            UpdateStage.INSTALLING -> {
                tvUpdateTitle?.text = "Installing Update"
                tvUpdateStatus?.text = "Installing new version..."
                progressBar?.isIndeterminate = true
                tvProgressText?.visibility = View.GONE
                tvUpdateDetails?.text = if (message.isEmpty()) "This will take a few moments..." else message
                btnRestart?.visibility = View.GONE
                tvWarning?.visibility = View.VISIBLE
                tvWarning?.text = "Please do not close the app during installation"
            }

            UpdateStage.COMPLETED -> {
                tvUpdateTitle?.text = "Update Completed"
                tvUpdateStatus?.text = "Update installed successfully!"
                progressBar?.isIndeterminate = false
                progressBar?.progress = 100
                tvProgressText?.visibility = View.VISIBLE
                tvProgressText?.text = "100%"
                tvUpdateDetails?.text = if (message.isEmpty()) "Please restart the app to apply changes" else message
                btnRestart?.visibility = View.VISIBLE
                tvWarning?.visibility = View.GONE
            }

            UpdateStage.FAILED -> {
                tvUpdateTitle?.text = "Update Failed"
                tvUpdateStatus?.text = "Failed to install update"
                // FAILED leaves the bar at whatever value it last had.
                progressBar?.isIndeterminate = false
                tvProgressText?.visibility = View.GONE
                tvUpdateDetails?.text = if (message.isEmpty()) "An error occurred during update" else message
                btnRestart?.visibility = View.GONE
                tvWarning?.visibility = View.VISIBLE
                tvWarning?.text = "You can close this dialog"
                tvWarning?.setTextColor(Color.parseColor("#FF5722"))
            }
        }
    }

    /**
     * The value is written as given, so 45 shows "45%". An empty statusText keeps the current
     * detail line.
     */
    fun updateProgress(progress: Int, statusText: String = "") {
        progressBar?.isIndeterminate = false
        progressBar?.progress = progress
        tvProgressText?.visibility = View.VISIBLE
        tvProgressText?.text = "$progress%"

        if (statusText.isNotEmpty()) {
            tvUpdateDetails?.text = statusText
        }
    }

    fun setDownloadProgress(downloadedBytes: Long, totalBytes: Long) {
        // The percentage uses Long math before converting. For example, 5242880 bytes of 20971520
        // gives 524288000 / 20971520 = 25. A total of zero or less gives 0, which avoids dividing
        // by zero.
        val progress = if (totalBytes > 0) {
            ((downloadedBytes * 100) / totalBytes).toInt()
        } else {
            0
        }

        // Integer division truncates, so 1572864 bytes (1.5 MiB) displays as 1 MB.
        val downloadedMB = downloadedBytes / (1024 * 1024)
        val totalMB = totalBytes / (1024 * 1024)

        updateProgress(progress, "Downloaded: $downloadedMB MB / $totalMB MB")
    }

    fun setOnRestartClickListener(listener: () -> Unit) {
        // This attaches only to the button found by the current show(). After dismiss and a new
        // show, the listener must be set again.
        btnRestart?.setOnClickListener {
            listener()
        }
    }

    fun dismiss() {
        // The view fields are left pointing at the old views, and the next show() reassigns them.
        dialog?.dismiss()
        dialog = null
    }

    fun isShowing(): Boolean {
        return dialog?.isShowing == true
    }

    enum class UpdateStage {
        CHECKING,
        DOWNLOADING,
        INSTALLING,
        COMPLETED,
        FAILED
    }
}
