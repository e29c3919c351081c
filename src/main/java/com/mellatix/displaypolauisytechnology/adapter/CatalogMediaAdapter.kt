/*
 * Shows files as RecyclerView rows, each with its name, a type label, a readable size, and either
 * a Glide thumbnail or a video marker. The type comes only from the file extension, compared
 * case-insensitively. The same video check that picks the view is passed to the click callback, so
 * the receiver gets the file and how the row treated it. Holders keep no state beyond their
 * binding, and each bind resets both visibilities and the listener.
 */
package com.mellatix.displaypolauisytechnology.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mellatix.displaypolauisytechnology.databinding.ItemCatalogMediaBinding
import com.bumptech.glide.Glide
import java.io.File
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

class CatalogMediaAdapter(
    private val context: Context,
    private val mediaFiles: List<File>,
    private val onMediaClick: (File, Boolean) -> Unit // File, isVideo
) : RecyclerView.Adapter<CatalogMediaAdapter.CatalogMediaViewHolder>() {
    
    companion object {
        private const val TAG = "CatalogMediaAdapter"
    }
    
    inner class CatalogMediaViewHolder(private val binding: ItemCatalogMediaBinding) : 
        RecyclerView.ViewHolder(binding.root) {
        
        fun bind(file: File) {
            // Set file name
            binding.tvFileName.text = file.name
            
            // Determine file type and size info
            val fileType = getFileType(file.extension)
            val fileSize = formatFileSize(file.length())
            binding.tvFileInfo.text = "Type: $fileType | Size: $fileSize"
            
            // Check if it's a video file
            val isVideo = isVideoFile(file.extension)
            
            // Both views get their visibility on every bind, because a recycled holder may still
            // show the other kind of row.
            if (isVideo) {
                // Show video indicator
                binding.ivMediaThumbnail.visibility = View.GONE
                binding.llVideoIndicator.visibility = View.VISIBLE
            } else {
                // Show image thumbnail
                binding.llVideoIndicator.visibility = View.GONE
                binding.ivMediaThumbnail.visibility = View.VISIBLE
                
                // Load image thumbnail
                if (file.extension.lowercase() == "gif") {
                    // GIFs load through asGif so the thumbnail animates; every other non-video
                    // file, including unknown extensions, takes Glide's default load.
                    Glide.with(context)
                        .asGif()
                        .load(file)
                        .into(binding.ivMediaThumbnail)
                } else {
                    Glide.with(context)
                        .load(file)
                        .into(binding.ivMediaThumbnail)
                }
            }
            
            // Set click listener
            binding.root.setOnClickListener {
                // The listener is replaced on each bind, so a rebound holder reports its new file
                // and flag.
                onMediaClick(file, isVideo)
            }
        }
        
        private fun isVideoFile(extension: String?): Boolean {
            val videoExtensions = listOf("mp4", "avi", "mkv", "mov", "wmv", "flv", "webm", "3gp", "m4v")
            // Matching is case-insensitive, and a null extension is never in the list, so it
            // counts as non-video.
            return extension?.lowercase() in videoExtensions
        }
        
        private fun getFileType(extension: String?): String {
            // Unlisted extensions are shown upper-cased, for example "tiff" becomes "TIFF".
            return when (extension?.lowercase()) {
                "mp4" -> "MP4 Video"
                "avi" -> "AVI Video"
                "mkv" -> "MKV Video"
                "mov" -> "MOV Video"
                "wmv" -> "WMV Video"
                "flv" -> "FLV Video"
                "webm" -> "WebM Video"
                "3gp" -> "3GP Video"
                "m4v" -> "M4V Video"
                "jpg", "jpeg" -> "JPEG Image"
                "png" -> "PNG Image"
                "gif" -> "GIF Animation"
                "bmp" -> "BMP Image"
                "webp" -> "WebP Image"
                else -> extension?.uppercase() ?: "Unknown"
            }
        }
        
        private fun formatFileSize(bytes: Long): String {
            // Needed because log10 of zero or a negative number is not finite, and the unit index
            // below would then be invalid.
            if (bytes <= 0) return "0 B"
            
            val units = arrayOf("B", "KB", "MB", "GB", "TB")
            // Gives the index of the largest power of 1024 not above bytes: for 1,536, log10 1536
            // / log10 1024 is about 1.06, which truncates to 1 (KB).
            val digitGroups = (log10(bytes.toDouble()) / log10(1024.0)).toInt()
            
            // Grouped digits with at most one decimal: 1,536 / 1024 gives "1.5 KB", and 2,048
            // gives "2 KB".
            return DecimalFormat("#,##0.#").format(
                bytes / 1024.0.pow(digitGroups.toDouble())
            ) + " " + units[digitGroups]
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatalogMediaViewHolder {
        val binding = ItemCatalogMediaBinding.inflate(
            LayoutInflater.from(context), 
            parent, 
            false
        )
        return CatalogMediaViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: CatalogMediaViewHolder, position: Int) {
        // The position indexes the list fixed at construction; the adapter never changes that
        // list.
        holder.bind(mediaFiles[position])
    }
    
    override fun getItemCount(): Int = mediaFiles.size
}
