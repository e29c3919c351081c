/*
 * Fills a RecyclerView with one row per scheduler entity from a fixed list, showing name, ids,
 * catalog, structure and start and end times, with a dash for any empty value. Each row also gets
 * an ACTIVE or INACTIVE badge by comparing the currentTime string given at construction with the
 * row's times, so the badges reflect that one moment until a new adapter is made.
 */
package com.mellatix.displaypolauisytechnology.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mellatix.displaypolauisytechnology.database.entity.SchedulerEntity
import com.mellatix.displaypolauisytechnology.databinding.ItemSchedulerRowBinding

class SchedulerAdapter(
    private val schedulers: List<SchedulerEntity>,
    private val currentTime: String
) : RecyclerView.Adapter<SchedulerAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemSchedulerRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemSchedulerRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val scheduler = schedulers[position]
        val binding = holder.binding

        // A null name and an empty name both fall back to the placeholder.
        binding.tvSchedulerName.text = scheduler.schedulerName
            ?.takeIf { it.isNotEmpty() }
            ?: "(Unnamed Scheduler)"

        binding.tvIds.text = "DB ID: ${scheduler.id}  |  Scheduler ID: ${scheduler.schedulerId.ifEmpty { "—" }}"

        binding.tvCatalogInfo.text = "Catalog: ${scheduler.catalogName.ifEmpty { "—" }}"
        binding.tvCatalogId.text = "Catalog ID: ${scheduler.catalogId.ifEmpty { "—" }}"

        val structureText = buildString {
            append("Structure: ")
            append(scheduler.catalogStructureName.ifEmpty { "—" })
            // The ID suffix is added only when a structure id exists, so an empty one shows just
            // the name or the dash.
            if (scheduler.structureId.isNotEmpty()) {
                append("  (ID: ${scheduler.structureId})")
            }
        }
        binding.tvStructureInfo.text = structureText

        binding.tvStartTime.text = scheduler.startTime.ifEmpty { "—" }
        binding.tvEndTime.text = scheduler.endTime.ifEmpty { "—" }

        val isActive = isCurrentlyActive(scheduler)
        binding.tvActiveStatus.text = if (isActive) "ACTIVE" else "INACTIVE"
        binding.tvActiveStatus.setBackgroundColor(
            Color.parseColor(if (isActive) "#4CAF50" else "#9E9E9E")
        )
    }

    override fun getItemCount() = schedulers.size

    /**
     * Compares strings, not parsed times, using the first five characters of each time as a
     * half-open range. For example, currentTime 09:30 with start 09:00:00 and end 17:00:00 gives
     * 09:30 >= 09:00 and 09:30 < 17:00, so the row is active. A time shorter than five characters,
     * or an end that sorts before its start, gives inactive.
     */
    private fun isCurrentlyActive(scheduler: SchedulerEntity): Boolean {
        return if (scheduler.startTime.length >= 5 && scheduler.endTime.length >= 5) {
            val start = scheduler.startTime.take(5)
            val end = scheduler.endTime.take(5)
            currentTime >= start && currentTime < end
        } else false
    }
}
