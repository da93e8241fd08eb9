package com.renvinex.audioguiaarchidiocesis

import android.graphics.drawable.ColorDrawable
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvinex.audioguiaarchidiocesis.data.entity.Monument
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentImage
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentPoint
import com.renvinex.audioguiaarchidiocesis.data.entity.Recommended
import com.renvinex.audioguiaarchidiocesis.data.model.MonumentImageViewModel
import com.renvinex.audioguiaarchidiocesis.data.model.MonumentPointViewModel
import com.renvinex.audioguiaarchidiocesis.data.model.MonumentViewModel
import com.renvinex.audioguiaarchidiocesis.data.model.RecommendedViewModel
import com.renvinex.audioguiaarchidiocesis.ui.activity.MonumentActivity
import com.renvinex.audioguiaarchidiocesis.ui.activity.MonumentDetailActivity
import com.renvinex.audioguiaarchidiocesis.ui.activity.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

/**
 * Saves a guide for monument 3 and opens MonumentActivity for it. The test checks the grid of
 * points, which has two per row, shows each point's number on the guide's colour and has a
 * fallback image. It then checks that tapping a point opens its detail with the adapter position,
 * and that the menu opens the settings for the same app id.
 */
class MonumentActivityTest : AppTest() {

    /** Saves a guide of monument 3 through the app's ViewModels, as DownloadActivity does. */
    private fun saveGuide() {
        MonumentViewModel(app).saveMonument(Monument(3, 1, "Cartuja", 0f, 0f, "2E7D32", "", 1))
        val points = MonumentPointViewModel(app)
        for (i in 1..3) {
            // Points get ids 31..33, numbers and names built from i, and a final argument of 3
            // that matches the monument id above.
            points.saveMonumentPoint(MonumentPoint(30L + i, i, 0f, 0f, null, "$i", null, "Texto $i", "Punto $i", 1, 3))
        }
        // The image's fifth argument, 31, equals the first point's id.
        MonumentImageViewModel(app).saveMonumentImage(MonumentImage(301, 0f, 0f, "a.png", 31, 1))
        // The link row's image path is empty, so nothing here depends on a downloaded link image.
        RecommendedViewModel(app).saveRecommended(Recommended(1, 1, "Enlace", "", "https://enlace.example/", 0))
    }

    @Test
    fun listsThePointsTwoToARowAndOpensTheirDetailAndTheSettings() {
        saveGuide()
        val activity = launch(MonumentActivity::class.java, appId = 3).get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_monument_recycler)
        // The list fills only after the saved rows are read back, so the test idles until all
        // three points are both in the adapter and laid out as children.
        idleUntil { list.adapter?.itemCount == 3 && list.childCount == 3 }

        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        // Child 1 is the second point, so its number text is "2" and its name is "Punto 2".
        val second = list.getChildAt(1)
        assertEquals("2", second.findViewById<TextView>(R.id.tv_monumentpoint_number).text)
        assertEquals("Punto 2", second.findViewById<TextView>(R.id.tv_monumentpoint_name).text)
        val number = second.findViewById<TextView>(R.id.tv_monumentpoint_number).background as ColorDrawable
        assertEquals(0xFF2E7D32.toInt(), number.color)
        // No image file was downloaded, so the guide's icon stands in.
        assertNotNull(second.findViewById<ImageView>(R.id.iv_monumentpoint_image).drawable)

        second.performClick()
        val detail = assertStarted(MonumentDetailActivity::class.java, appId = 3)
        // INDEX carries the adapter position (1), not the point id (32) or its number text ("2").
        assertEquals(1, detail.getIntExtra("INDEX", -1))

        activity.findViewById<ImageButton>(R.id.ib_monument_menu).performClick()
        // The settings screen gets the same app id, 3, that this screen was launched with.
        assertStarted(SettingsActivity::class.java, appId = 3)
    }
}
