/*
 * A full-screen dialog listing DebugLogManager entries, greatest timestamp first, with a switch
 * for the debug flag and a clear-all button. While the dialog is open, logListener is registered
 * with the manager, and each notification reposts refreshList onto the main thread. dismiss
 * unregisters it. refreshList hands the whole sorted list to the inner adapter, which rebinds
 * every row and colours each source label by name.
 */
package com.mellatix.displaypolauisytechnology.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mellatix.displaypolauisytechnology.databinding.DialogDebugLogBinding
import com.mellatix.displaypolauisytechnology.databinding.ItemDebugLogBinding
import com.mellatix.displaypolauisytechnology.utils.DebugLogEntry
import com.mellatix.displaypolauisytechnology.utils.DebugLogManager

class DebugLogDialog(
    context: Context,
    private val onDebugToggled: (Boolean) -> Unit
) : Dialog(context) {

    private lateinit var binding: DialogDebugLogBinding
    private lateinit var adapter: DebugLogAdapter
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Whatever thread the manager calls this from, refreshList runs on the main looper, which is
     * where the views are touched.
     */
    private val logListener: () -> Unit = {
        mainHandler.post { refreshList() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogDebugLogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Set after setContentView, so the window fills the screen in both directions.
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )

        // The adapter must exist before refreshList calls submitList, because the lateinit field
        // would throw otherwise.
        setupRecyclerView()
        setupControls()
        refreshList()

        DebugLogManager.addListener(logListener)
    }

    private fun setupRecyclerView() {
        adapter = DebugLogAdapter()
        binding.recyclerViewDebugLog.layoutManager = LinearLayoutManager(context)
        binding.recyclerViewDebugLog.adapter = adapter
    }

    private fun setupControls() {
        // Debug switch
        binding.switchDebug.isChecked = DebugLogManager.isDebugEnabled
        // The initial check state is set before this listener is attached, so opening the dialog
        // does not fire onDebugToggled.
        binding.switchDebug.setOnCheckedChangeListener { _, isChecked ->
            DebugLogManager.isDebugEnabled = isChecked
            // The manager's flag is updated first, so the callback sees the new state.
            onDebugToggled(isChecked)
        }

        // Clear all (with confirmation)
        binding.btnClear.setOnClickListener {
            AlertDialog.Builder(context)
                .setTitle("Clear Debug Logs")
                .setMessage("Delete all logs from memory and storage? This cannot be undone.")
                .setPositiveButton("Delete All") { _, _ ->
                    DebugLogManager.clear()
                }
                .setNegativeButton("Cancel", null)
                .show()
        }

        binding.btnClose.setOnClickListener { dismiss() }
    }

    private fun refreshList() {
        // The list is sorted by timestamp in descending order, so row 0 holds the greatest
        // timestamp.
        val list = DebugLogManager.getEntries().sortedByDescending { it.timestamp }
        adapter.submitList(list)
        // A count of 1 reads "1 entry (incl. saved)", and 0 or 2 read "0 entries" or "2 entries".
        binding.tvCount.text = "${list.size} entr${if (list.size == 1) "y" else "ies"} (incl. saved)"

        if (list.isEmpty()) {
            binding.tvEmpty.visibility = View.VISIBLE
            binding.recyclerViewDebugLog.visibility = View.GONE
        } else {
            binding.tvEmpty.visibility = View.GONE
            binding.recyclerViewDebugLog.visibility = View.VISIBLE
            // After each refresh the list jumps to the top row, where the greatest timestamp is.
            binding.recyclerViewDebugLog.scrollToPosition(0)
        }
    }

    override fun dismiss() {
        // Unregistering before closing stops later log notifications from posting refreshes for a
        // dialog that is gone.
        DebugLogManager.removeListener(logListener)
        super.dismiss()
    }

    // ── Adapter ───────────────────────────────────────────────────────────────

    private class DebugLogAdapter : RecyclerView.Adapter<DebugLogAdapter.ViewHolder>() {

        private var items: List<DebugLogEntry> = emptyList()

        /**
         * The list is swapped whole and every visible row is rebound, with no item-level diffing.
         */
        fun submitList(newItems: List<DebugLogEntry>) {
            items = newItems
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val b = ItemDebugLogBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ViewHolder(b)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(items[position], position)
        }

        override fun getItemCount() = items.size

        inner class ViewHolder(private val b: ItemDebugLogBinding) :
            RecyclerView.ViewHolder(b.root) {

            fun bind(entry: DebugLogEntry, position: Int) {
                // Stripes follow the row position in the sorted list, not the entry: even rows are
                // white and odd rows light grey.
                b.root.setBackgroundColor(if (position % 2 == 0) 0xFFFFFFFF.toInt() else 0xFFF5F5F5.toInt())

                b.tvTimestamp.text = entry.timestamp
                b.tvSource.text = entry.source

                // Sources are matched exactly and case-sensitively. Any other value, such as
                // "usb", gets the grey fallback.
                val bgColor = when (entry.source) {
                    "AOA"       -> 0xFFF57C00.toInt()
                    "USB2"      -> 0xFF00796B.toInt()
                    "USB"       -> 0xFF388E3C.toInt()
                    "WiFi"      -> 0xFF1976D2.toInt()
                    "WebSocket" -> 0xFF7B1FA2.toInt()
                    else        -> 0xFF616161.toInt()
                }
                b.tvSource.setBackgroundColor(bgColor)

                b.tvText.text = entry.text
                b.tvHex.text = entry.hex
            }
        }
    }
}
