/*
 * Plays a looping full-screen slideshow of the catalog's media files, showing each image for five
 * seconds and each video until it ends. onCreate builds the ExoPlayer, loads and sorts the file
 * list once, then starts the chain. playNextMedia picks the file at currentIndex and hands it to
 * playImage or playVideo, which each show one view and hide the other. The show moves on either
 * from a main-thread Handler timer, for images and failed clips, or from the player listener when
 * a clip ends, and every move first clears all pending timers.
 */
package com.mellatix.displaypolauisytechnology.activity

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.mellatix.displaypolauisytechnology.R
import com.mellatix.displaypolauisytechnology.parser.ImageCatalogParser
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import java.io.File

class AdsPlayerActivity : AppCompatActivity() {

    private lateinit var imageView: ImageView
    private lateinit var playerView: PlayerView
    private lateinit var player: ExoPlayer

    /**
     * Bound to the main looper, so timer callbacks run on the UI thread where the views and the
     * player are used.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var mediaFiles: List<File> = emptyList()
    /**
     * Holds the index of the next file to play, not the one on screen: playNextMedia reads it and
     * then increments it, so it can reach mediaFiles.size before being reset.
     */
    private var currentIndex: Int = 0

    /**
     * Milliseconds each image stays up; also the wait before skipping a clip that failed to play.
     */
    private val IMAGE_DURATION = 5000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ads_player)

        hideSystemUI()

        imageView = findViewById(R.id.imageView)
        playerView = findViewById(R.id.playerView)

        setupPlayer()
        loadMedia()
        playNextMedia()
    }

    /* ---------------- UI ---------------- */

    private fun hideSystemUI() {
        window.insetsController?.apply {
            hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            systemBarsBehavior =
                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    /* ---------------- PLAYER ---------------- */

    private fun setupPlayer() {
        player = ExoPlayer.Builder(this).build()
        playerView.player = player

        // Drives the slideshow for videos; playNextMedia runs when each clip finishes, or an image's
        // time after a clip that cannot be played.
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_ENDED) {
                    playNextMedia()
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                handler.postDelayed({ playNextMedia() }, IMAGE_DURATION)
            }
        })
    }

    /* ---------------- LOAD MEDIA ---------------- */

    private fun loadMedia() {
        val files = ImageCatalogParser.getAllMediaFilesInCatalog(this)

        // String ordering is case-sensitive, so names starting with an uppercase letter sort
        // before lowercase ones; the list is built only here, in onCreate.
        mediaFiles = files.sortedBy { it.name } // alphabetical order
    }


    /* ---------------- PLAY NEXT ---------------- */

    private fun playNextMedia() {
        // Clearing every pending message stops a leftover image timer or error retry from
        // advancing the show a second time.
        handler.removeCallbacksAndMessages(null) // stop old timers

        if (mediaFiles.isEmpty()) return

        // With three files the index goes 0, 1, 2 and then 3; the following call resets it to 0,
        // reports the finished cycle and plays the first file again.
        if (currentIndex >= mediaFiles.size) {
            currentIndex = 0
            onCycleCompleted()
        }

        val file = mediaFiles[currentIndex]
        currentIndex++

        val filePath = file.absolutePath.lowercase()

        if (isVideo(filePath)) {
            playVideo(file)
        } else {
            playImage(file)
        }
    }


    private fun onCycleCompleted() {
        Toast.makeText(this, "Advertisement cycle completed", Toast.LENGTH_SHORT).show()
        println("Advertisement cycle completed")
    }


    /* ---------------- IMAGE ---------------- */

    private fun playImage(file: File) {
        playerView.visibility = View.GONE
        imageView.visibility = View.VISIBLE

        Glide.with(this)
            .load(file)
            .into(imageView)

        // Images advance on this 5 s timer; videos advance from the player's listener.
        handler.postDelayed({
            playNextMedia()
        }, IMAGE_DURATION)
    }

    /* ---------------- VIDEO ---------------- */

    private fun playVideo(file: File) {
        imageView.visibility = View.GONE
        playerView.visibility = View.VISIBLE

        val mediaItem = MediaItem.fromUri(Uri.fromFile(file))
        player.setMediaItem(mediaItem)
        player.prepare()
        player.play()
    }

    /**
     * Any file whose extension is not listed here is shown through Glide as an image.
     */
    private fun isVideo(path: String): Boolean {
        return path.endsWith(".mp4")
                || path.endsWith(".avi")
                || path.endsWith(".mkv")
                || path.endsWith(".mov")
                || path.endsWith(".webm")

    }

    override fun onDestroy() {
        super.onDestroy()
        // Timers are cleared first so that no delayed playNextMedia reaches the player after it is
        // released.
        handler.removeCallbacksAndMessages(null)
        player.release()
    }
}
