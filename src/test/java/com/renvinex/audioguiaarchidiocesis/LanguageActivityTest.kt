/*
 * Launches the language picker on a Spanish-configured device and checks that the grid offers
 * eleven language codes in a fixed order, with a drawable on the first cell. It then taps English
 * and checks every effect: both preferences are written, the default locale and the app's
 * resources switch to English, DownloadActivity starts for app 1, and the picker finishes.
 */
package com.renvinex.audioguiaarchidiocesis

import android.widget.GridView
import android.widget.ImageView
import com.renvinex.audioguiaarchidiocesis.ui.activity.DownloadActivity
import com.renvinex.audioguiaarchidiocesis.ui.activity.LanguageActivity
import com.renvinex.audioguiaarchidiocesis.util.Language
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

class LanguageActivityTest : AppTest() {

    /** On a Spanish device, so that English changes the strings that the app loads. */
    @Test
    @Config(qualifiers = "es")
    fun tappingALanguageStoresItSetsTheLocaleAndOpensTheDownload() {
        val activity = launch(LanguageActivity::class.java).get()
        val grid = activity.findViewById<GridView>(R.id.gv_language_grid)

        // Reads codes through the adapter rather than the child views, so items not laid out still
        // count.
        val codes = (0 until grid.adapter.count).map { (grid.adapter.getItem(it) as Language).code }
        assertEquals(listOf("es", "en", "fr", "de", "it", "pt", "ru", "zh", "ja", "nl", "ko"), codes)
        assertNotNull((grid.getChildAt(0) as ImageView).drawable)

        // Position 1 is "en" in the order asserted above.
        grid.performItemClick(grid.getChildAt(1), 1, 0)

        assertEquals("en", prefs().getString("userLanguage", null))
        assertTrue(prefs().getBoolean("selectLanguage", false))
        assertEquals("en", Locale.getDefault().language)
        // This reads "Cancel" only if resource lookup now uses English rather than the es
        // qualifier set by @Config.
        assertEquals("Cancel", app.getString(android.R.string.cancel))
        assertStarted(DownloadActivity::class.java, appId = 1)
        assertTrue(activity.isFinishing)
    }
}
