/*
 * Tests the ad slideshow end to end by writing media into the app's catalog folder, launching a
 * screen and then moving the main looper's clock. The tests tell which ad is on show from the
 * shape of the image view's drawable: tall and wide PNGs differ only in proportions. They check
 * the order of play, the loop back past a video the player cannot play, and how the sliding
 * interval and stop settings change the timing. They also cover picking a USB folder through a
 * document-tree result, and the catalog viewer's counts and the viewer each row opens.
 */
package com.mellatix.displaypolauisytechnology.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mellatix.displaypolauisytechnology.R
import com.mellatix.displaypolauisytechnology.dialog.ImageViewDialog
import com.mellatix.displaypolauisytechnology.dialog.VideoPlayerDialog
import com.mellatix.displaypolauisytechnology.prefrence.PrefManager
import com.mellatix.displaypolauisytechnology.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Jobs 5 (ads playback), 16 (USB folder) and 18 (catalog viewer). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdsJobsTest : JobTestBase() {

    /**
     * A getter, so it is rebuilt from filesDir on each use. The tests put media in numbered
     * subfolders and expect play in the order 1/a, 1/b, 2/c.
     */
    private val catalog get() = File(app.filesDir, "catalog")

    private fun MainActivityAuisy.ads() = findViewById<ImageView>(R.id.adsImageView)

    /**
     * Checks visibility as well as shape, so an image view that is hidden while a video plays does
     * not pass for the wanted ad.
     */
    private fun MainActivityAuisy.awaitAd(shape: String) = waitUntil("a $shape image ad") {
        ads().visibility == View.VISIBLE && ads().shape() == shape
    }

    @Test
    fun catalogMediaPlayInTurnAndTheAdsSettingsAreFollowed() {
        // writeMedia creates the missing "1" folder before writing.
        File(catalog, "1/a.png").writeMedia(tallPng)
        File(catalog, "1/b.png").writeMedia(widePng)
        // Not a playable video: the player shows it and the ads still go round.
        File(catalog, "2/c.mp4").writeMedia(ByteArray(64) { it.toByte() })
        val main = launchMain()
        val player = main.findViewById<View>(R.id.adsPlayerView)

        main.awaitAd("tall")
        // The sliding interval starts at 5 seconds, as the settings dialog shows below, so five
        // seconds of looper time moves on from a to b.
        advance(5)
        main.awaitAd("wide")
        advance(5)
        waitUntil("the video in the player view") { player.visibility == View.VISIBLE && main.ads().visibility == View.GONE }
        // Moves the clock one second on each poll, so the loop back is caught however long the
        // player takes to give up on the video.
        waitUntil("the loop back to the first image") { advance(1); main.ads().visibility == View.VISIBLE && main.ads().shape() == "tall" }
        // The player view is hidden again once an image plays.
        assertEquals(View.GONE, player.visibility)

        var dialog = main.dialog(R.id.btnAdsSetting)
        assertEquals("5", dialog.view<EditText>(R.id.etSlidingInterval).text.toString())
        // With an interval of 8: after 5 seconds the first ad must remain, and 3 seconds more (8
        // in all) brings the second.
        dialog.view<EditText>(R.id.etSlidingInterval).setText("8")
        dialog.view<View>(R.id.btnSave).click()
        main.awaitAd("tall")
        advance(5)
        // Lets decoded images posted from other threads reach the view before the shape is read.
        settle()
        assertEquals("still on the first ad", "tall", main.ads().shape())
        advance(3)
        main.awaitAd("wide")

        dialog = main.dialog(R.id.btnAdsSetting)
        assertEquals("8", dialog.view<EditText>(R.id.etSlidingInterval).text.toString())
        // Stop saves PREF_ADS_AUTO_SCROLL_ENABLED as false. The read below defaults to true, so
        // the assertion passes only if false was actually stored.
        dialog.view<RadioButton>(R.id.rbStop).click()
        dialog.view<View>(R.id.btnSave).click()
        assertFalse(PrefManager.getBoolean(app, PrefManager.PREF_ADS_AUTO_SCROLL_ENABLED, true))
        main.awaitAd("tall")
        // Twenty seconds is more than twice the 8-second interval, so any advance would have shown
        // the wide ad.
        advance(20)
        settle()
        assertEquals("stopped on the first ad", "tall", main.ads().shape())
    }

    @Test
    fun adsPlayerActivityPlaysTheCatalogInTurn() {
        File(catalog, "1/a.png").writeMedia(tallPng)
        File(catalog, "1/b.png").writeMedia(widePng)
        File(catalog, "2/c.mp4").writeMedia(ByteArray(64) { it.toByte() })
        // Only launchMain's controllers are destroyed by the base class, so this one is destroyed
        // at the end of the test.
        val player = Robolectric.buildActivity(AdsPlayerActivity::class.java).setup()
        val image = player.get().findViewById<ImageView>(R.id.imageView)
        waitUntil("the first ad") { image.visibility == View.VISIBLE && image.shape() == "tall" }
        advance(5)
        waitUntil("the second ad") { image.shape() == "wide" }
        advance(5)
        // The video cannot be played: the slideshow goes on past it.
        waitUntil("the video") { image.visibility == View.GONE }
        // Ticks the clock one second per poll, as in the main screen's test.
        waitUntil("the loop back to the first image") { advance(1); image.visibility == View.VISIBLE && image.shape() == "tall" }
        player.destroy()
    }

    @Test
    fun usbFolderIsBrowsedAndItsMediaPlay() {
        File(catalog, "1/a.png").writeMedia(tallPng)
        // Any readable folder serves as the USB stick here.
        val usb = File(app.cacheDir, "usbstick")
        File(usb, "promo/w.png").writeMedia(widePng)
        val main = launchMain()
        main.awaitAd("tall")

        val dialog = main.dialog(R.id.btnUsb3Setting)
        dialog.view<View>(R.id.btnUsb3Browse).click()
        // Browse starts the system folder picker for a result. The shadow hands back the request
        // so a result can be sent to it.
        val request = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.action)
        // A tree URI for the primary volume's Movies folder. The dialog turns it into an absolute
        // path under external storage.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent().setData(
            Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMovies")))
        // Runs the result handler that fills the path field.
        idle()
        val path = dialog.view<EditText>(R.id.etUsb3FolderPath)
        assertEquals("${Environment.getExternalStorageDirectory().absolutePath}/Movies", path.text.toString())

        // Replaces the picked path with the folder that really holds the media.
        path.setText(usb.absolutePath)
        dialog.view<View>(R.id.btnUsb3Connect).click()
        // The wide image exists only in the USB folder, so seeing it shows the USB media took over
        // from the catalog.
        main.awaitAd("wide")
        assertEquals(usb.absolutePath, PrefManager.getString(app, PrefManager.PREF_USB3_FOLDER_PATH))
    }

    @Test
    fun catalogViewerOpensImagesAndVideosInTheirViewers() {
        File(catalog, "1/a.png").writeMedia(tallPng)
        File(catalog, "2/v.mp4").writeMedia(ByteArray(64))
        val main = launchMain()
        val dialog = main.dialog(R.id.btnViewCatalog)
        // Counts every file across the catalog's subfolders and splits them by kind.
        assertEquals("Total: 2 files | Images: 1 | Videos: 1", dialog.view<TextView>(R.id.tvCatalogCount).text.toString())
        val list = dialog.view<RecyclerView>(R.id.recyclerViewCatalog)
        // The RecyclerView lays out its rows on a later pass, so the test polls for them.
        waitUntil("the catalog rows") { list.childCount == 2 }

        // Row 0 is folder 1's image and row 1 is folder 2's video.
        list.findViewHolderForAdapterPosition(0)!!.itemView.click()
        assertTrue(ShadowDialog.getLatestDialog() is ImageViewDialog)
        // Dismissed so that the next getLatestDialog check sees only the dialog the next click
        // opens.
        ShadowDialog.getLatestDialog().dismiss()
        list.findViewHolderForAdapterPosition(1)!!.itemView.click()
        assertTrue(ShadowDialog.getLatestDialog() is VideoPlayerDialog)
        ShadowDialog.getLatestDialog().dismiss()
    }
}
