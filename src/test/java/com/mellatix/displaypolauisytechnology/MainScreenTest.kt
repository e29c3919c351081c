package com.mellatix.displaypolauisytechnology

import android.view.View
import com.mellatix.displaypolauisytechnology.activity.MainActivityAuisy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Test
    fun longPressOpensMenu() {
        val controller = Robolectric.buildActivity(MainActivityAuisy::class.java).setup()
        val activity = controller.get()
        val menu = activity.findViewById<View>(R.id.menuContainer)
        assertEquals(View.GONE, menu.visibility)
        activity.findViewById<View>(R.id.sectionAds).performLongClick()
        assertEquals(View.VISIBLE, menu.visibility)
        controller.destroy()
    }
}
