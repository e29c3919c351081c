/*
 * Binds a fixed list of HtmlPageItem entries to rows that show the file name and a
 * size-and-location line. Rows have no click handling. The location is always built as "assets/"
 * plus the file name.
 */
package com.mellatix.displaypolauisytechnology.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mellatix.displaypolauisytechnology.databinding.ItemHtmlPageRowBinding

class HtmlPageAdapter(
    private val pages: List<HtmlPageItem>
) : RecyclerView.Adapter<HtmlPageAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemHtmlPageRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemHtmlPageRowBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = pages[position]
        holder.binding.tvHtmlFileName.text = item.fileName
        // KB uses integer division, so 1,536 bytes shows "1 KB"; only MB keeps a decimal, so
        // 1,572,864 shows "1.5 MB".
        val sizeStr = when {
            item.fileSizeBytes < 1024              -> "${item.fileSizeBytes} B"
            item.fileSizeBytes < 1024 * 1024       -> "${item.fileSizeBytes / 1024} KB"
            else                                   -> "%.1f MB".format(item.fileSizeBytes / (1024.0 * 1024))
        }
        holder.binding.tvHtmlFileDetails.text = "Size: $sizeStr  |  Location: assets/${item.fileName}"
    }

    override fun getItemCount() = pages.size
}
