/*
 * Feeds a RecyclerView an endless, repeating run of image and video files, each shown at the full
 * physical screen size. Every adapter position is reduced modulo the file count, so view type,
 * holder and file all come from the same index. Images go through Glide (GIFs) or a direct bitmap
 * decode. Videos play through a MediaPlayer drawing into a TextureView's Surface, and playback
 * starts from whichever of bind, window attach or surface-available arrives last with the other
 * two already met. Each start reports to onVideoComplete at most once: with the media duration on
 * natural end, or 0 on error, exception, lost surface or a 5-second prepare timeout. Generation
 * and sequence counters make callbacks from superseded players no-ops, and activeVideoHolders lets
 * callers pause, resume or tear down every video holder together.
 */
package com.mellatix.displaypolauisytechnology.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.ViewGroup
import android.view.WindowManager

import androidx.recyclerview.widget.RecyclerView

import com.mellatix.displaypolauisytechnology.databinding.ItemImageBinding
import com.mellatix.displaypolauisytechnology.databinding.ItemVideoBinding
import com.mellatix.displaypolauisytechnology.utils.Apputils
import com.bumptech.glide.Glide

import java.io.File

/**
 * onItemClick fires on a long press of any image or video item. onVideoComplete receives a
 * duration in milliseconds, or 0 when playback could not run. mediaFiles is read by index on every
 * view-type and bind call, so it must stay unchanged while the adapter is in use.
 */
class MediaAdapter(
    private val context: Context,
    private val mediaFiles: List<File>,
    private val onItemClick: () -> Unit,
    private val onVideoComplete: ((Long) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The two view-type values let onCreateViewHolder and the isCurrentItemVideo check agree on
     * which layout a position uses.
     */
    companion object {
        private const val TAG = "MediaAdapter"
        private const val VTAG = "VideoDebug"
        private const val VIEW_TYPE_IMAGE = 0
        private const val VIEW_TYPE_VIDEO = 1
    }

    /**
     * Pixel size of the whole display, including system bars, taken once at construction and
     * applied to every image view in ImageViewHolder.bind.
     */
    private val screenWidth: Int
    private val screenHeight: Int
    /**
     * Holders that have bound a video since their last full release. bind adds a holder only if it
     * is absent, so the list never holds duplicates; onViewRecycled removes only unbound holders,
     * and stopAllVideos empties it.
     */
    private val activeVideoHolders = ArrayList<VideoViewHolder>()

    /**
     * getRealMetrics measures the full panel rather than the app window. For example, a 1080x1920
     * panel with a navigation bar still gives 1080x1920 here. The per-file log uses File.length,
     * which is 0 for a file that does not exist.
     */
    init {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        screenWidth = displayMetrics.widthPixels
        screenHeight = displayMetrics.heightPixels
        Log.d(VTAG, "MediaAdapter created — totalFiles=${mediaFiles.size}, screen=${screenWidth}x${screenHeight}")
        mediaFiles.forEachIndexed { i, f -> Log.d(VTAG, "  [$i] ${f.name}  exists=${f.exists()}  size=${f.length()}") }
    }

    /**
     * The position wraps modulo the list size; with 3 files, position 7 maps to index 1. The
     * extension test is case-insensitive through lowercase(), so "CLIP.MP4" is a video. Any other
     * name, including .gif, .jpg or a name with no extension, is treated as an image. An empty
     * list would divide by zero, but getItemCount then returns 0, so this is never called for one.
     */
    override fun getItemViewType(position: Int): Int {
        val actualPosition = position % mediaFiles.size
        val mediaFile = mediaFiles[actualPosition]
        return when {
            mediaFile.name.lowercase().endsWith(".mp4") ||
            mediaFile.name.lowercase().endsWith(".avi") ||
            mediaFile.name.lowercase().endsWith(".mkv") ||
            mediaFile.name.lowercase().endsWith(".mov") ||
            mediaFile.name.lowercase().endsWith(".wmv") ||
            mediaFile.name.lowercase().endsWith(".flv") ||
            mediaFile.name.lowercase().endsWith(".webm") ||
            mediaFile.name.lowercase().endsWith(".3gp") ||
            mediaFile.name.lowercase().endsWith(".m4v") -> VIEW_TYPE_VIDEO
            else -> VIEW_TYPE_IMAGE
        }
    }

    /**
     * attachToParent is false because RecyclerView attaches the returned view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Log.d(VTAG, "onCreateViewHolder — viewType=${if (viewType == VIEW_TYPE_VIDEO) "VIDEO" else "IMAGE"}")
        return if (viewType == VIEW_TYPE_VIDEO) {
            val binding = ItemVideoBinding.inflate(LayoutInflater.from(context), parent, false)
            VideoViewHolder(binding)
        } else {
            val binding = ItemImageBinding.inflate(LayoutInflater.from(context), parent, false)
            ImageViewHolder(binding)
        }
    }

    /**
     * Uses the same modulo mapping as getItemViewType, so the holder type created for this
     * position always matches the file bound to it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val actualPosition = position % mediaFiles.size
        val mediaFile = mediaFiles[actualPosition]
        Log.d(VTAG, "onBindViewHolder — pos=$position  actualIndex=$actualPosition  file=${mediaFile.name}  holderId=${System.identityHashCode(holder)}")
        Log.e("TAG3", "mediaFile $position  ${mediaFile.name}")
        when (holder) {
            is VideoViewHolder -> holder.bind(mediaFile)
            is ImageViewHolder -> holder.bind(mediaFile)
        }
    }

    /**
     * Int.MAX_VALUE positions make the list appear endless. With the modulo mapping, positions n
     * and n + size show the same file. An empty list reports 0 items, so no view type or bind is
     * ever requested for it.
     */
    override fun getItemCount(): Int {
        return if (mediaFiles.isNotEmpty()) Int.MAX_VALUE else 0
    }

    // ── Recycler callbacks ──────────────────────────────────────────────────

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // The holder's attach flag gates playback, so a video bound during prefetch starts only
        // once this callback arrives.
        super.onViewAttachedToWindow(holder)
        if (holder is VideoViewHolder) {
            Log.d(VTAG, "onViewAttachedToWindow — holderId=${System.identityHashCode(holder)}  file=${holder.currentVideoName()}")
            holder.onAttachedToWindow()
        }
    }

    /**
     * Detaching stops the player but keeps the binding and the retained texture. A video scrolled
     * away and back therefore restarts from the beginning, unless it already reported completion.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is VideoViewHolder) {
            Log.d(VTAG, "onViewDetachedFromWindow — holderId=${System.identityHashCode(holder)}  file=${holder.currentVideoName()}")
            holder.onDetachedFromWindow()
        }
    }

    /**
     * The pending timeout is always cancelled here, so a recycled holder cannot report a forced
     * completion for an item that is no longer shown. isBound turns false only in releaseVideo.
     * The release path below therefore runs only for holders that were never bound or were already
     * released; bound holders keep their retained surface for the next bind.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is VideoViewHolder) {
            Log.d(VTAG, "onViewRecycled — holderId=${System.identityHashCode(holder)}  isBound=${holder.isBound}  file=${holder.currentVideoName()}")
            holder.cancelTimeoutPublic()
            if (!holder.isBound) {
                Log.d(VTAG, "onViewRecycled — releasing holder (not bound)")
                holder.releaseVideo()
                activeVideoHolders.remove(holder)
            } else {
                Log.d(VTAG, "onViewRecycled — SKIPPING release (isBound=true), timeout cancelled")
            }
        }
    }

    // ── Public helpers ──────────────────────────────────────────────────────

    fun stopAllVideos() {
        Log.d(VTAG, "stopAllVideos — count=${activeVideoHolders.size}")
        activeVideoHolders.forEach { it.releaseVideo() }
        activeVideoHolders.clear()
    }

    /**
     * Only holders whose player is prepared and currently playing are paused; others are left as
     * they are.
     */
    fun pauseAllVideos() {
        activeVideoHolders.forEach { it.pauseVideo() }
    }

    /**
     * Restarts only players that are prepared and not playing. A holder still preparing is
     * skipped, and its onPrepared starts it normally.
     */
    fun resumeAllVideos() {
        activeVideoHolders.forEach { it.resumeVideo() }
    }

    /**
     * The empty check comes first because getItemViewType would otherwise divide by zero. The
     * position wraps modulo the list size in the same way as bind.
     */
    fun isCurrentItemVideo(position: Int): Boolean {
        if (mediaFiles.isEmpty()) return false
        return getItemViewType(position) == VIEW_TYPE_VIDEO
    }

    // ── Image ViewHolder ────────────────────────────────────────────────────

    inner class ImageViewHolder(private val binding: ItemImageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Forces the image view to the screen size, then loads GIFs asynchronously through Glide
         * and decodes everything else on the calling thread. Because holders are reused, every
         * bind sets both the image content and the long-press handlers afresh.
         */
        fun bind(imageFile: File) {
            Log.e("TAG3", "type  ${imageFile.extension}")
            // File.extension is the text after the last dot, so "anim.GIF" matches after
            // lowercasing, while a name with no dot gives an empty extension and goes to the
            // bitmap path.
            val isGif = imageFile.extension.lowercase() == "gif"
            // When the metrics come back as zero, the inflated layout size is kept. The params
            // object is changed in place, so requestLayout is needed for the new size to take
            // effect.
            if (screenWidth > 0 && screenHeight > 0) {
                val p = binding.imageView.layoutParams
                p.width = screenWidth
                p.height = screenHeight
                binding.imageView.requestLayout()
            }
            if (isGif) {
                Glide.with(context).asGif().load(imageFile).into(binding.imageView)
                Apputils.logDebug("MediaAdapter", "Loading GIF: ${imageFile.name}")
            } else {
                // Decoded synchronously at full resolution. If the file cannot be decoded, the
                // result is null and the view is cleared. A GIF load still pending for this recycled
                // view is cancelled first.
                Glide.with(context).clear(binding.imageView)
                val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
                binding.imageView.setImageBitmap(bitmap)
            }
            // Both the root and the image view get the handler, so a press on either reaches
            // onItemClick. Returning true consumes the long press.
            binding.root.setOnLongClickListener { onItemClick(); true }
            binding.imageView.setOnLongClickListener { onItemClick(); true }
        }
    }

    // ── Video ViewHolder ────────────────────────────────────────────────────

    inner class VideoViewHolder(private val binding: ItemVideoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * At most one live player per holder: every path that creates one first calls
         * stopPlayerOnly, which releases and nulls the previous one.
         */
        private var mediaPlayer: MediaPlayer? = null
        /**
         * True from bind until releaseVideo. It decides whether a destroyed surface or a recycle
         * may stop or release the player, and it gates auto-start in the surface and attach
         * callbacks.
         */
        var isBound = false
        /**
         * Kept across surface destruction, because the destroyed callback returns false and so
         * leaves the texture unreleased. bind, onAttachedToWindow and onPrepared can wrap it in a
         * new Surface; releaseVideo frees it.
         */
        private var surfaceTexture: SurfaceTexture? = null
        var surface: Surface? = null
        /**
         * Last bound file. It stays null until the first bind, and releaseVideo does not clear it.
         */
        private var videoFile: File? = null
        /**
         * Guards onVideoComplete so that each start reports once. It is reset by bind, startVideo
         * and releaseVideo. While true, it also stops onAttachedToWindow and
         * onSurfaceTextureAvailable from starting the same file again.
         */
        var hasNotifiedCompletion = false
        /**
         * Set only in onPrepared after the surface check passes. pauseVideo and resumeVideo act
         * only while it is true.
         */
        private var isPrepared = false
        /**
         * Set and cleared by the adapter's attach and detach callbacks, and also cleared by
         * releaseVideo. Playback never starts while it is false.
         */
        private var isAttachedToWindow = false
        private var timeoutRunnable: Runnable? = null
        /**
         * Bound to the main looper, so the timeout runs on the same thread as the adapter and
         * surface callbacks that change this holder's state.
         */
        private val handler = Handler(Looper.getMainLooper())
        /**
         * Maximum time, 5000 ms, from startVideo until onPrepared cancels the timeout; after that
         * a forced completion(0) is reported.
         */
        private val TIMEOUT_MS = 5000L
        /**
         * Bumped by bind and releaseVideo. Each player's listeners capture the value at creation
         * and ignore events once it has moved on.
         */
        private var generation: Int = 0
        /**
         * Reset to 0 by bind and incremented by each startVideo. For example, after bind (gen 4,
         * seq 0) a first start becomes (4,1). A second start from onSurfaceTextureAvailable
         * becomes (4,2), so any event from the first player fails the check and is dropped.
         */
        private var startVideoSeq: Int = 0
        /**
         * Counts binds over the holder's lifetime; it is read only by stateSnapshot and the logs.
         */
        private var bindCount: Int = 0
        /** Wall-clock time (epoch ms) when playback last started */
        private var videoStartTimeMs: Long = 0L

        /**
         * The surface listener is installed once per holder and stays for all later binds, so it
         * reads the holder's current fields rather than values captured at bind time.
         */
        init {
            Log.d(VTAG, "VideoViewHolder CREATED — holderId=${System.identityHashCode(this)}")

            binding.surfaceView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                // Playback starts here only when the holder is bound, not yet completed and
                // attached. Otherwise the stored surface is picked up later by bind or
                // onAttachedToWindow.
                override fun onSurfaceTextureAvailable(st: SurfaceTexture, w: Int, h: Int) {
                    val hid = System.identityHashCode(this@VideoViewHolder)
                    Log.d(VTAG, "▶▶ onSurfaceTextureAvailable — holderId=$hid  file=${videoFile?.name}  ${w}x${h}  isAttachedToWindow=$isAttachedToWindow")
                    Log.d(VTAG, "    STATE: ${stateSnapshot()}")
                    // The texture and Surface are kept even when no file is bound yet, so a later
                    // bind can start at once. Those kept from before are released first.
                    surface?.release()
                    // Compared by identity, so a texture handed back after being retained is not
                    // released and then reused.
                    if (surfaceTexture !== st) surfaceTexture?.release()
                    surfaceTexture = st
                    surface = Surface(st)
                    // With no file bound yet, the texture is only stored.
                    val vf = videoFile ?: return
                    if (isBound && !hasNotifiedCompletion && isAttachedToWindow) {
                        Log.d(VTAG, "    onSurfaceTextureAvailable → starting video: ${vf.name}")
                        startVideo(vf)
                    } else if (!isAttachedToWindow) {
                        Log.d(VTAG, "    onSurfaceTextureAvailable → NOT attached to window yet, deferring until onAttachedToWindow")
                    }
                }

                override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, w: Int, h: Int) {
                    Log.d(VTAG, "◼ onSurfaceTextureSizeChanged — ${w}x${h}  file=${videoFile?.name}")
                }

                // The Surface wrapper is released at once, while the texture itself is kept in
                // surfaceTexture for reuse.
                override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
                    val hid = System.identityHashCode(this@VideoViewHolder)
                    Log.d(VTAG, "◀◀ onSurfaceTextureDestroyed — holderId=$hid  file=${videoFile?.name}  isBound=$isBound")
                    Log.d(VTAG, "    STATE: ${stateSnapshot()}")
                    surface?.release()
                    surface = null
                    // While bound, bind() owns the player lifecycle; only an unbound
                    // holder stops its player here.
                    if (!isBound) {
                        stopPlayerOnly()
                        Log.d(VTAG, "    onSurfaceTextureDestroyed — stopped player (not bound)")
                    } else {
                        Log.d(VTAG, "    onSurfaceTextureDestroyed — isBound=true, leaving player alone (bind() owns lifecycle)")
                    }
                    // Returning false tells the TextureView not to release the SurfaceTexture
                    // itself. Ownership stays with this holder until releaseVideo.
                    return false
                }

                override fun onSurfaceTextureUpdated(st: SurfaceTexture) {}
            }
        }

        /**
         * Returns the literal text "null" when nothing is bound, for use in log lines.
         */
        fun currentVideoName(): String = videoFile?.name ?: "null"

        /**
         * Read-only summary of the holder's flags for logging; it changes no state.
         */
        fun stateSnapshot(): String {
            val tvAvail = binding.surfaceView.isAvailable
            val stValid = surfaceTexture != null
            val surfValid = surface?.isValid == true
            val mp = if (mediaPlayer != null) "EXISTS" else "NULL"
            return "isBound=$isBound  tvAvailable=$tvAvail  surfaceTexture=$stValid  surfaceValid=$surfValid  " +
                    "isPrepared=$isPrepared  hasNotified=$hasNotifiedCompletion  " +
                    "mediaPlayer=$mp  bindCount=$bindCount"
        }

        /**
         * Order matters: mark bound, bump generation, clear the sequence and timeout, and stop the
         * old player while keeping the surface. Only then are the new file recorded, the holder
         * registered, and one of four paths chosen: defer until attach, use the view's texture,
         * use the retained texture, or wait for onSurfaceTextureAvailable. Exceptions are logged
         * only; bind itself never reports completion.
         */
        fun bind(videoFile: File) {
            try {
                bindCount++
                Log.d(VTAG, "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
                Log.d(VTAG, "bind() #$bindCount — holderId=${System.identityHashCode(this)}  file=${videoFile.name}  exists=${videoFile.exists()}")
                Log.d(VTAG, "    STATE at bind start: ${stateSnapshot()}")

                Apputils.logDebug("MediaAdapter", "Binding video: ${videoFile.name}, path: ${videoFile.absolutePath}, exists: ${videoFile.exists()}")

                isBound = true
                // Makes every listener of a player from an earlier bind stale before any new
                // player is created.
                generation++

                // Cancel timeout from any previous bind
                startVideoSeq = 0
                cancelTimeout()

                // Stop player but keep surface
                stopPlayerOnly()

                // Recorded before any start path, because onSurfaceTextureAvailable and
                // onAttachedToWindow read it to start deferred playback.
                this.videoFile = videoFile
                hasNotifiedCompletion = false

                // A rebound holder is already in the list, so the check keeps entries unique.
                if (!activeVideoHolders.contains(this)) {
                    activeVideoHolders.add(this)
                    Log.d(VTAG, "    bind() — added to activeVideoHolders (total=${activeVideoHolders.size})")
                } else {
                    Log.d(VTAG, "    bind() — already in activeVideoHolders")
                }

                // isAvailable is true once the TextureView has a live SurfaceTexture. It is
                // checked on its own below, separately from the texture retained in this holder.
                val tvAvail = binding.surfaceView.isAvailable
                val tvSurfaceTexture = binding.surfaceView.surfaceTexture
                Log.d(VTAG, "    bind() — textureView.isAvailable=$tvAvail  textureView.surfaceTexture=${tvSurfaceTexture != null}  retainedST=${surfaceTexture != null}  isAttachedToWindow=$isAttachedToWindow")

                // PREFETCH GUARD: if the view is not attached to a window yet,
                // RecyclerView is prefetching this ViewHolder.
                // Do NOT start playback — wait for onAttachedToWindow which arrives
                // once the view is actually on-screen.
                if (!isAttachedToWindow) {
                    Log.d(VTAG, "    bind() — not attached to window yet (prefetch), deferring startVideo until onAttachedToWindow")
                    // Do NOT call startVideo — onAttachedToWindow() will handle starting
                } else if (tvAvail) {
                    // TextureView is alive — rebuild the surface from its current SurfaceTexture.
                    rebuildSurface()
                    Log.d(VTAG, "    bind() — TextureView IS available  surfaceValid=${surface?.isValid} → startVideo()")
                    startVideo(videoFile)
                } else if (surfaceTexture != null) {
                    // TextureView not available yet but a SurfaceTexture retained
                    // from a previous bind cycle exists — use it directly.
                    Log.d(VTAG, "    bind() — TextureView NOT available but we have retained SurfaceTexture → rebuildSurface from retained ST")
                    // This is the state after onSurfaceTextureDestroyed returned false: the old
                    // Surface is gone but its texture was kept, so it is wrapped again.
                    surface?.release()
                    surface = null
                    surface = Surface(surfaceTexture!!)
                    Log.d(VTAG, "    bind() — rebuilt from retained ST  surfaceValid=${surface?.isValid} → startVideo()")
                    startVideo(videoFile)
                } else {
                    // Nothing is started and no timeout is armed; the surface-available callback
                    // starts playback once the view gets its texture.
                    Log.d(VTAG, "    bind() — TextureView NOT yet available, no retained ST → waiting for onSurfaceTextureAvailable")
                }

                Log.d(VTAG, "    STATE at bind end: ${stateSnapshot()}")
                Log.d(VTAG, "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")

                // The handlers are reassigned on every bind because holders are reused. Returning
                // true consumes the long press.
                binding.root.setOnLongClickListener {
                    Apputils.logError("MediaAdapter", "Root long pressed for video")
                    onItemClick()
                    true
                }
                binding.surfaceView.setOnLongClickListener { onItemClick(); true }

            } catch (e: Exception) {
                // A failure anywhere in bind is only logged, with no completion callback. Playback
                // for this file then depends on a later surface or attach callback.
                Log.e(VTAG, "bind() EXCEPTION — file=${videoFile.name}  error=${e.message}", e)
                Apputils.logError("MediaAdapter", "Error setting up video: ${videoFile.name}", e)
            }
        }

        /**
         * Rebuilds the Surface from the TextureView's current SurfaceTexture, if it has one.
         */
        private fun rebuildSurface() {
            // The old Surface is released even when the view has no texture, which leaves surface
            // null; startVideo checks for exactly that. When a texture exists, surfaceTexture is
            // updated to the view's current one.
            surface?.release()
            surface = null
            val st = binding.surfaceView.surfaceTexture ?: return
            surfaceTexture = st
            surface = Surface(st)
            Log.d(VTAG, "rebuildSurface() — surfaceValid=${surface?.isValid}  for: ${videoFile?.name}")
        }

        /**
         * Captures the generation and a new sequence number, ensures a valid surface, arms the
         * timeout, replaces the player and prepares it asynchronously. If no surface can be had,
         * it returns before arming the timeout, so nothing is reported. A later
         * onSurfaceTextureAvailable has to start it again.
         */
        fun startVideo(videoFile: File) {
            // These two values are captured by every listener below and compared with the live
            // fields when an event arrives.
            val myGen = generation
            startVideoSeq++
            val mySeq = startVideoSeq

            // Ensure surface is valid before touching MediaPlayer.
            // If surface is null or invalid, rebuild it from the TextureView if available.
            // If TextureView is not available yet, do nothing — onSurfaceTextureAvailable
            // will fire and call startVideo() again when the surface is ready.
            if (surface == null || !surface!!.isValid) {
                rebuildSurface()
            }
            if (surface == null || !surface!!.isValid) {
                Log.e(VTAG, "startVideo() — surface still invalid after rebuild for: ${videoFile.name}  tvAvail=${binding.surfaceView.isAvailable}")
                return
            }

            Log.d(VTAG, "startVideo() [gen=$myGen seq=$mySeq] — holderId=${System.identityHashCode(this)}  file=${videoFile.name}  surfaceValid=${surface?.isValid}")
            Log.d(VTAG, "    STATE: ${stateSnapshot()}")

            // ── VIDEO START MARKER ──────────────────────────────────────────────
            Log.i(VTAG, "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
            Log.i(VTAG, "║  VIDEO START")
            Log.i(VTAG, "║  File      : ${videoFile.name}")
            Log.i(VTAG, "║  Path      : ${videoFile.absolutePath}")
            Log.i(VTAG, "║  Size      : ${videoFile.length()} bytes")
            Log.i(VTAG, "║  Gen/Seq   : gen=$myGen  seq=$mySeq")
            Log.i(VTAG, "║  HolderID  : ${System.identityHashCode(this)}")
            Log.i(VTAG, "║  Timestamp : ${System.currentTimeMillis() / 1000}s")
            Log.i(VTAG, "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
            // ────────────────────────────────────────────────────────────────────

            startTimeout()

            // The timeout is armed just before this block, so a prepare that never finishes still
            // ends in onVideoComplete(0) after 5 s.
            try {
                // Releases any previous player first, keeping at most one per holder. The flags
                // are reset because this start has reported nothing yet.
                stopPlayerOnly()
                isPrepared = false
                hasNotifiedCompletion = false

                Log.d(VTAG, "    startVideo() — creating MediaPlayer for: ${videoFile.name}")

                // The surface is set before prepare so that frames go to the TextureView. Looping
                // is off, so the completion listener fires at the end of the file.
                val mp = MediaPlayer().apply {
                    setDataSource(videoFile.absolutePath)
                    setSurface(surface)
                    isLooping = false
                    setVolume(1f, 1f)

                    // Runs once preparation finishes. It drops stale players, tries once more to
                    // get a surface, then starts playback and cancels the timeout.
                    setOnPreparedListener { mp ->
                        Log.d(VTAG, "onPrepared [gen=$myGen/${generation} seq=$mySeq/${startVideoSeq}] — file=${videoFile.name}  duration=${mp.duration}ms  surfaceValid=${surface?.isValid}")
                        Apputils.logDebug("MediaAdapter", "Video prepared: ${videoFile.name}, duration: ${mp.duration}ms")

                        // Either counter having moved means a newer bind, start or release took
                        // over. Example: captured (4,1) against live (4,2) means this player is
                        // released without touching holder state.
                        if (myGen != generation || mySeq != startVideoSeq) {
                            Log.w(VTAG, "    onPrepared — STALE (gen $myGen/$generation seq $mySeq/$startVideoSeq), releasing ghost player")
                            try { mp.release() } catch (_: Exception) {}
                            return@setOnPreparedListener
                        }

                        // If surface was destroyed while MediaPlayer was preparing,
                        // try to rebuild from retained surfaceTexture before giving up.
                        if (surface == null || !surface!!.isValid) {
                            if (surfaceTexture != null) {
                                Log.w(VTAG, "    onPrepared — surface gone but retained ST exists, rebuilding...")
                                try {
                                    surface?.release()
                                    surface = Surface(surfaceTexture!!)
                                    mp.setSurface(surface)
                                    Log.d(VTAG, "    onPrepared — rebuilt surface from retained ST  valid=${surface?.isValid}")
                                } catch (e: Exception) {
                                    Log.e(VTAG, "    onPrepared — failed to rebuild surface: ${e.message}")
                                }
                            }
                        }
                        // With no usable surface even after the rebuild attempt, playback is not
                        // started and completion(0) is reported at once.
                        if (surface == null || !surface!!.isValid) {
                            Log.e(VTAG, "    onPrepared — surface still gone after rebuild attempt! notifying completion(0)")
                            if (!hasNotifiedCompletion) {
                                hasNotifiedCompletion = true
                                onVideoComplete?.invoke(0)
                            }
                            return@setOnPreparedListener
                        }

                        // From here on, pauseVideo and resumeVideo may act on this player.
                        isPrepared = true

                        try {
                            // A failure here is only logged, and playback still starts below.
                            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                        } catch (e: Exception) {
                            Log.e(VTAG, "    setVideoScalingMode failed: ${e.message}")
                        }

                        // Used only to compute the wall-clock durations shown in the completion,
                        // error and timeout logs.
                        videoStartTimeMs = System.currentTimeMillis()
                        mp.start()
                        // The timeout covers only the prepare phase, so a video running longer
                        // than 5 s is not cut short.
                        cancelTimeout()

                        Log.i(VTAG, "▶ VIDEO PLAYING")
                        Log.i(VTAG, "  File       : ${videoFile.name}")
                        Log.i(VTAG, "  Duration   : ${mp.duration / 1000}s")
                        Log.i(VTAG, "  isPlaying  : ${mp.isPlaying}")
                        Log.i(VTAG, "  StartedAt  : ${videoStartTimeMs / 1000}s (epoch)")
                        Log.i(VTAG, "  Gen/Seq    : gen=$myGen  seq=$mySeq")
                        Log.i(VTAG, "  HolderID   : ${System.identityHashCode(this@VideoViewHolder)}")
                        Apputils.logDebug("MediaAdapter", "Video started: ${videoFile.name}")
                    }

                    // Reports the media length in milliseconds. For example, a 12.5-second clip
                    // passes 12500. A stale player's completion is ignored, and a repeat
                    // completion is blocked by hasNotifiedCompletion.
                    setOnCompletionListener { mp ->
                        val mediaDuration = mp.duration.toLong()
                        val endMs = System.currentTimeMillis()
                        // The value is -1 when playback never started, and is used only in the
                        // log.
                        val wallDuration = if (videoStartTimeMs > 0) endMs - videoStartTimeMs else -1L
                        Log.d(VTAG, "onCompletion [gen=$myGen/${generation} seq=$mySeq/${startVideoSeq}] — file=${videoFile.name}  duration=${mediaDuration}ms  hasNotified=$hasNotifiedCompletion")
                        Apputils.logDebug("MediaAdapter", "Video completed: ${videoFile.name}, duration was: ${mediaDuration}ms")

                        if (myGen != generation || mySeq != startVideoSeq) {
                            Log.w(VTAG, "    onCompletion — STALE (gen $myGen/$generation seq $mySeq/$startVideoSeq), ignoring")
                            return@setOnCompletionListener
                        }
                        if (!hasNotifiedCompletion) {
                            hasNotifiedCompletion = true
                            Log.i(VTAG, "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
                            Log.i(VTAG, "║  VIDEO END  (natural completion)")
                            Log.i(VTAG, "║  File         : ${videoFile.name}")
                            Log.i(VTAG, "║  MediaDuration: ${mediaDuration / 1000}s")
                            Log.i(VTAG, "║  WallDuration : ${wallDuration / 1000}s  (start→end)")
                            Log.i(VTAG, "║  EndedAt      : ${endMs / 1000}s (epoch)")
                            Log.i(VTAG, "║  Gen/Seq      : gen=$myGen  seq=$mySeq")
                            Log.i(VTAG, "║  HolderID     : ${System.identityHashCode(this@VideoViewHolder)}")
                            Log.i(VTAG, "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
                            Log.d(VTAG, "    onCompletion → invoking onVideoComplete($mediaDuration)")
                            onVideoComplete?.invoke(mediaDuration)
                        }
                    }

                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener. The current start reports 0 once; a stale player's
                    // error is ignored.
                    setOnErrorListener { _, what, extra ->
                        val endMs = System.currentTimeMillis()
                        val wallDuration = if (videoStartTimeMs > 0) endMs - videoStartTimeMs else -1L
                        Log.e(VTAG, "onError [gen=$myGen/${generation} seq=$mySeq/${startVideoSeq}] — file=${videoFile.name}  what=$what  extra=$extra")
                        Apputils.logError("MediaAdapter", "MediaPlayer error: what=$what, extra=$extra for ${videoFile.name}")
                        isPrepared = false
                        if (myGen != generation || mySeq != startVideoSeq) {
                            Log.w(VTAG, "    onError — STALE (gen $myGen/$generation seq $mySeq/$startVideoSeq), ignoring")
                            return@setOnErrorListener true
                        }
                        if (!hasNotifiedCompletion) {
                            hasNotifiedCompletion = true
                            Log.e(VTAG, "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
                            Log.e(VTAG, "║  VIDEO END  (error)")
                            Log.e(VTAG, "║  File         : ${videoFile.name}")
                            Log.e(VTAG, "║  Error        : what=$what  extra=$extra")
                            Log.e(VTAG, "║  WallDuration : ${wallDuration / 1000}s  (start→error)")
                            Log.e(VTAG, "║  EndedAt      : ${endMs / 1000}s (epoch)")
                            Log.e(VTAG, "║  Gen/Seq      : gen=$myGen  seq=$mySeq")
                            Log.e(VTAG, "║  HolderID     : ${System.identityHashCode(this@VideoViewHolder)}")
                            Log.e(VTAG, "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
                            Log.d(VTAG, "    onError → invoking onVideoComplete(0)")
                            onVideoComplete?.invoke(0)
                        }
                        true
                    }

                    Log.d(VTAG, "    startVideo() — calling prepareAsync()")
                    // prepareAsync returns at once; readiness arrives later through the prepared
                    // listener or the error listener.
                    prepareAsync()

                    // setVideoScalingMode needs a prepared player, so it is set in onPrepared.
                }

                // Stored only after every setup call has succeeded. If any of them throws, the
                // catch below runs and mediaPlayer stays null from the earlier stopPlayerOnly.
                this.mediaPlayer = mp

            } catch (e: Exception) {
                Log.e(VTAG, "startVideo() EXCEPTION — file=${videoFile.name}  error=${e.message}", e)
                Apputils.logError("MediaAdapter", "Error starting video: ${videoFile.name}", e)
                Log.e(VTAG, "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
                Log.e(VTAG, "║  VIDEO END  (exception in startVideo)")
                Log.e(VTAG, "║  File      : ${videoFile.name}")
                Log.e(VTAG, "║  Exception : ${e.message}")
                Log.e(VTAG, "║  Timestamp : ${System.currentTimeMillis() / 1000}s (epoch)")
                Log.e(VTAG, "║  Gen/Seq   : gen=$myGen  seq=$mySeq")
                Log.e(VTAG, "║  HolderID  : ${System.identityHashCode(this@VideoViewHolder)}")
                Log.e(VTAG, "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
                // Setting the flag here also keeps the already-armed timeout from reporting a
                // second completion; when it fires, it only logs.
                if (!hasNotifiedCompletion) {
                    hasNotifiedCompletion = true
                    onVideoComplete?.invoke(0)
                }
            }
        }

        /**
         * Completes a start that bind deferred during prefetch. It starts only when bound, with no
         * player running and no completion reported, using the view's texture or the retained one,
         * or else waiting for onSurfaceTextureAvailable. After a detach the player is null, so a
         * video that has not finished starts again from the beginning.
         */
        fun onAttachedToWindow() {
            isAttachedToWindow = true
            Log.d(VTAG, "onAttachedToWindow — holderId=${System.identityHashCode(this)}  file=${videoFile?.name}  isBound=$isBound  mediaPlayer=${if (mediaPlayer != null) "EXISTS" else "NULL"}")
            val vf = videoFile ?: return
            // If we are bound but no MediaPlayer is running yet (deferred from prefetch bind),
            // kick off playback now that the view is actually on-screen.
            if (isBound && mediaPlayer == null && !hasNotifiedCompletion) {
                Log.d(VTAG, "    onAttachedToWindow — mediaPlayer is null, starting deferred video: ${vf.name}")
                if (binding.surfaceView.isAvailable) {
                    rebuildSurface()
                    startVideo(vf)
                } else if (surfaceTexture != null) {
                    surface?.release()
                    surface = null
                    surface = Surface(surfaceTexture!!)
                    startVideo(vf)
                } else {
                    Log.d(VTAG, "    onAttachedToWindow — surface not ready, waiting for onSurfaceTextureAvailable")
                }
            } else {
                Log.d(VTAG, "    onAttachedToWindow — player already running or not bound, nothing to do")
            }
        }

        /**
         * Stops the pending timeout and the player, but keeps isBound, the file, the retained
         * texture and hasNotifiedCompletion. A finished video is therefore not replayed when the
         * view is attached again.
         */
        fun onDetachedFromWindow() {
            isAttachedToWindow = false
            Log.d(VTAG, "onDetachedFromWindow — holderId=${System.identityHashCode(this)}  file=${videoFile?.name}")
            cancelTimeout()
            stopPlayerOnly()
        }

        /**
         * Acts only on a prepared, playing player; any exception is logged and swallowed.
         */
        fun pauseVideo() {
            try {
                if (mediaPlayer != null && isPrepared && mediaPlayer!!.isPlaying) {
                    mediaPlayer?.pause()
                    Log.d(VTAG, "pauseVideo — ${videoFile?.name}")
                }
            } catch (e: Exception) {
                Apputils.logError("MediaAdapter", "Error pausing video", e)
            }
        }

        /**
         * Starts only a prepared player that is not currently playing; any exception is logged and
         * swallowed.
         */
        fun resumeVideo() {
            try {
                if (mediaPlayer != null && isPrepared && !mediaPlayer!!.isPlaying) {
                    mediaPlayer?.start()
                    Log.d(VTAG, "resumeVideo — ${videoFile?.name}")
                }
            } catch (e: Exception) {
                Apputils.logError("MediaAdapter", "Error resuming video", e)
            }
        }

        /**
         * Stops the player only if it is playing, then releases it. Each step has its own try, so
         * release still runs when stop throws. The surface, texture, isBound and generation are
         * untouched, which lets bind, startVideo, detach and surface destruction reuse the
         * surface.
         */
        fun stopPlayerOnly() {
            try {
                if (mediaPlayer != null) {
                    try { if (mediaPlayer!!.isPlaying) mediaPlayer!!.stop() } catch (_: Exception) {}
                    try { mediaPlayer!!.release() } catch (_: Exception) {}
                }
                mediaPlayer = null
                isPrepared = false
                Log.d(VTAG, "stopPlayerOnly() — done for: ${videoFile?.name}")
            } catch (e: Exception) {
                Log.e(VTAG, "stopPlayerOnly() EXCEPTION: ${e.message}", e)
            }
        }

        /**
         * Like stopPlayerOnly, but resets the player before releasing it. releaseVideo is its only
         * caller.
         */
        private fun releasePlayer() {
            try {
                if (mediaPlayer != null) {
                    try { if (mediaPlayer!!.isPlaying) mediaPlayer!!.stop() } catch (_: Exception) {}
                    try { mediaPlayer!!.reset() } catch (_: Exception) {}
                    try { mediaPlayer!!.release() } catch (_: Exception) {}
                }
                mediaPlayer = null
                isPrepared = false
                Log.d(VTAG, "releasePlayer() — done for: ${videoFile?.name}")
            } catch (e: Exception) {
                Log.e(VTAG, "releasePlayer() EXCEPTION: ${e.message}", e)
            }
        }

        /**
         * Full teardown of the holder. Bumping the generation makes any pending listener stale,
         * and clearing isBound lets onViewRecycled and onSurfaceTextureDestroyed handle the holder
         * as unbound. A later bind has to find a texture on the view or wait for
         * onSurfaceTextureAvailable.
         */
        fun releaseVideo() {
            Log.d(VTAG, "releaseVideo() — holderId=${System.identityHashCode(this)}  file=${videoFile?.name}")
            isBound = false
            isAttachedToWindow = false
            generation++
            isPrepared = false
            hasNotifiedCompletion = false
            videoStartTimeMs = 0L
            cancelTimeout()
            releasePlayer()
            surface?.release()
            surface = null
            try {
                surfaceTexture?.release()
            } catch (_: Exception) {}
            surfaceTexture = null
            Log.d(VTAG, "releaseVideo() DONE")
        }

        /**
         * Cancels any earlier timeout first, so at most one is pending. When it fires, it reports
         * 0 only if this start has not reported yet; otherwise it only logs.
         */
        private fun startTimeout() {
            cancelTimeout()
            timeoutRunnable = Runnable {
                val endMs = System.currentTimeMillis()
                val wallDuration = if (videoStartTimeMs > 0) endMs - videoStartTimeMs else -1L
                Log.e(VTAG, "⏰ TIMEOUT — holderId=${System.identityHashCode(this)}  file=${videoFile?.name}")
                Log.e(VTAG, "    TIMEOUT STATE: ${stateSnapshot()}")
                Log.e(VTAG, "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
                Log.e(VTAG, "║  VIDEO END  (timeout — never started within ${TIMEOUT_MS / 1000}s)")
                Log.e(VTAG, "║  File         : ${videoFile?.name}")
                Log.e(VTAG, "║  WallDuration : ${wallDuration / 1000}s")
                Log.e(VTAG, "║  EndedAt      : ${endMs / 1000}s (epoch)")
                Log.e(VTAG, "║  HolderID     : ${System.identityHashCode(this)}")
                Log.e(VTAG, "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
                if (!hasNotifiedCompletion) {
                    Log.e(VTAG, "    TIMEOUT — forcing completion")
                    Apputils.logError("MediaAdapter", "Video start timeout for: ${videoFile?.name}, forcing completion")
                    hasNotifiedCompletion = true
                    onVideoComplete?.invoke(0)
                }
            }
            handler.postDelayed(timeoutRunnable!!, TIMEOUT_MS)
        }

        /**
         * Safe to call with nothing pending, and calling it repeatedly has no further effect.
         */
        private fun cancelTimeout() {
            timeoutRunnable?.let { handler.removeCallbacks(it) }
            timeoutRunnable = null
        }

        /**
         * Lets the adapter's onViewRecycled cancel the pending timeout without exposing the
         * private method.
         */
        fun cancelTimeoutPublic() = cancelTimeout()
    }
}
