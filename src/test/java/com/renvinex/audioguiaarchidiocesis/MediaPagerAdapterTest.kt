/*
 * Checks that MediaPagerAdapter lets a ViewPager drop the pages it no longer keeps. Five image
 * pages are visited one at a time, and only the pages the pager retains around the last one may
 * remain as children.
 */
package com.renvinex.audioguiaarchidiocesis

import android.app.Activity
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentImage
import com.renvinex.audioguiaarchidiocesis.ui.adapter.MediaPagerAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class MediaPagerAdapterTest : AppTest() {

    @Test
    fun pagesThePagerLetsGoOfLeaveIt() {
        // Five images with paths 1.png to 5.png and ids 1 to 5.
        val images = (1..5L).map { MonumentImage(it, 0f, 0f, "$it.png", null, it.toInt()) }
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pager = ViewPager(screen)
        screen.setContentView(pager)
        // The adapter is given the app's external files directory as the base path for the image
        // files.
        pager.adapter = MediaPagerAdapter(app, images, app.getExternalFilesDir("/")!!.absolutePath)
        // Each move is followed by a measure and a layout at 100x100 px, so the pager settles on
        // that page before the next move.
        val size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY)
        for (page in 0 until images.size) {
            pager.setCurrentItem(page, false)
            pager.measure(size, size)
            pager.layout(0, 0, 100, 100)
        }
        // The last page and the one before it, as the pager keeps one page on either side.
        assertEquals(2, pager.childCount)
    }
}
