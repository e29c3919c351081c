/*
 * Shows a full-screen dialog that lists statistic records from StatisticRepository and offers a
 * confirmed delete-all. onCreate builds the layout, sets up the list and buttons, and then starts
 * collecting the repository flow. Each emission is passed to the main thread, diffed into the
 * adapter, and also updates the record count and swaps between the list and the empty message. All
 * coroutines run in one dialog-owned scope that dismiss cancels, which stops collection once the
 * dialog closes.
 */
package com.mellatix.displaypolauisytechnology.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mellatix.displaypolauisytechnology.database.entity.StatisticEntity
import com.mellatix.displaypolauisytechnology.database.repository.StatisticRepository
import com.mellatix.displaypolauisytechnology.databinding.DialogStatisticViewBinding
import com.mellatix.displaypolauisytechnology.databinding.ItemStatisticRowBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StatisticViewDialog(context: Context) : Dialog(context) {

    /**
     * SupervisorJob keeps a failure in one child, such as deleteAll, from cancelling the flow
     * collection. Because the scope defaults to IO, any view update must switch to Main.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private lateinit var binding: DialogStatisticViewBinding
    private lateinit var adapter: StatisticRowAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires the window feature to be requested before content is set, so this has
        // to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogStatisticViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setupRecyclerView()
        setupButtons()
        // Must run last: the collector uses the lateinit adapter and binding, which would throw if
        // they were not yet assigned.
        observeStatistics()
    }

    private fun setupRecyclerView() {
        adapter = StatisticRowAdapter()
        binding.recyclerViewStatistics.apply {
            layoutManager = LinearLayoutManager(this@StatisticViewDialog.context)
            addItemDecoration(DividerItemDecoration(this@StatisticViewDialog.context, DividerItemDecoration.VERTICAL))
            // The qualifier is needed because inside apply a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@StatisticViewDialog.adapter
        }
    }

    private fun setupButtons() {
        binding.btnClose.setOnClickListener { dismiss() }

        // Deletion runs only from the confirmation's positive button. This handler never touches
        // the adapter; the list changes only when getAll emits again.
        binding.btnClearAll.setOnClickListener {
            AlertDialog.Builder(context)
                .setTitle("Clear Statistics")
                .setMessage("Delete ALL statistic records? This cannot be undone.")
                .setPositiveButton("Delete All") { _, _ ->
                    scope.launch { StatisticRepository.getInstance(context).deleteAll() }
                }
                .setNegativeButton("Cancel", null)
                .show()
        }
    }

    private fun observeStatistics() {
        scope.launch {
            // Collection itself runs on IO, so each batch of rows hops to Main before any view is
            // touched.
            StatisticRepository.getInstance(context).getAll()
                .flowOn(Dispatchers.IO)
                .collect { rows ->
                    withContext(Dispatchers.Main) {
                        adapter.submitList(rows)
                        val count = rows.size
                        // A count of 1 gives "1 record", while 0 or 3 give "0 records" or "3
                        // records".
                        binding.tvRowCount.text = "$count record${if (count != 1) "s" else ""}"
                        if (rows.isEmpty()) {
                            binding.recyclerViewStatistics.visibility = View.GONE
                            binding.tvEmptyMessage.visibility = View.VISIBLE
                        } else {
                            binding.recyclerViewStatistics.visibility = View.VISIBLE
                            binding.tvEmptyMessage.visibility = View.GONE
                        }
                    }
                }
        }
    }

    override fun dismiss() {
        // Cancelling here stops the collector and any pending delete, so no view is updated after
        // the dialog has gone.
        scope.cancel()
        super.dismiss()
    }

    // ── RecyclerView Adapter ──────────────────────────────────────────────────

    private class StatisticRowAdapter : RecyclerView.Adapter<StatisticRowAdapter.ViewHolder>() {

        /**
         * Snapshot of the rows that are currently shown. It is replaced as a whole on each
         * submitList and never changed in place.
         */
        private var items: List<StatisticEntity> = emptyList()

        fun submitList(newItems: List<StatisticEntity>) {
            val diff = DiffUtil.calculateDiff(StatisticDiffCallback(items, newItems))
            // Swapped after the diff is computed but before dispatch, so getItemCount already
            // matches the notifications the adapter receives.
            items = newItems
            diff.dispatchUpdatesTo(this)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemStatisticRowBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ViewHolder(binding)
        }

        /**
         * The position is passed along only to choose the alternating background colour.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) =
            holder.bind(items[position], position)

        override fun getItemCount() = items.size

        inner class ViewHolder(private val rowBinding: ItemStatisticRowBinding) :
            RecyclerView.ViewHolder(rowBinding.root) {

            fun bind(row: StatisticEntity, position: Int) {
                // Alternating row background
                rowBinding.rowContainer.setBackgroundColor(
                    if (position % 2 == 0) 0xFFFFFFFF.toInt() else 0xFFF5F5F5.toInt()
                )

                rowBinding.tvId.text = row.id.toString()
                // Only an empty name falls back to the first 12 characters of the id; a blank name
                // is shown as it is.
                rowBinding.tvSchedulerName.text = row.schedulerName.ifEmpty { row.schedulerId.take(12) }
                rowBinding.tvCatalogName.text  = row.catalogName.ifEmpty { row.catalogId.take(12) }
                rowBinding.tvCreateDate.text   = row.createDate.ifEmpty { "—" }
                rowBinding.tvStartDate.text    = row.startDate.ifEmpty { "—" }
                // An empty endDate is shown as "active…" instead of a dash.
                rowBinding.tvEndDate.text      = row.endDate.ifEmpty { "active…" }
                rowBinding.tvTotalRunningTime.text = formatSeconds(row.totalRunningTime)
                rowBinding.tvInterruptCount.text   = row.interruptCount.toString()
                rowBinding.tvInterruptTime.text    = formatSeconds(row.interruptTime)
                rowBinding.tvCycleCount.text       = row.cycleCount.toString()
            }

            /**
             * For 125 seconds, m=2 and s=5 give "2m 5s". For 45 seconds the result is "45s", and
             * zero or negative input gives "0s". There is no hour unit, so 3600 gives "60m 0s".
             */
            private fun formatSeconds(sec: Long): String {
                if (sec <= 0L) return "0s"
                val m = sec / 60; val s = sec % 60
                return "${if (m == 0L) "" else "${m}m "}${s}s"
            }
        }
    }

    /**
     * Compares the adapter's previous snapshot with the incoming list so that DiffUtil can emit
     * minimal updates.
     */
    private class StatisticDiffCallback(
        private val oldItems: List<StatisticEntity>,
        private val newItems: List<StatisticEntity>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldItems.size
        override fun getNewListSize() = newItems.size
        /**
         * Row identity is the id alone, so a row with the same id is treated as moved or changed
         * rather than removed and inserted.
         */
        override fun areItemsTheSame(o: Int, n: Int) = oldItems[o].id == newItems[n].id
        /**
         * Only these fields, and a shift to a row of the other background colour, count as
         * changed. An edit limited to any other field, such as createDate, does not rebind the row.
         */
        override fun areContentsTheSame(o: Int, n: Int): Boolean {
            val old = oldItems[o]; val new = newItems[n]
            // For example, a row moving from index 2 to index 3 gives 0 versus 1 and is rebound,
            // so its background flips colour.
            return o % 2 == n % 2 &&
                   old.totalRunningTime == new.totalRunningTime &&
                   old.cycleCount == new.cycleCount &&
                   old.interruptCount == new.interruptCount &&
                   old.interruptTime == new.interruptTime &&
                   old.endDate == new.endDate &&
                   old.startDate == new.startDate &&
                   old.schedulerName == new.schedulerName &&
                   old.catalogName == new.catalogName
        }
    }

    companion object {
        private const val TAG = "StatisticViewDialog"
    }
}
