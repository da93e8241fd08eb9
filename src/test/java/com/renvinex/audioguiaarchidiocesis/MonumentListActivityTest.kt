/*
 * Checks that MonumentListActivity shows each of the five monuments with a logo when its download
 * flag is set and a download icon otherwise. A tap opens DownloadActivity for a guide not yet
 * downloaded and MonumentActivity for one already downloaded, and the menu opens settings for app
 * 1. The test then sets another flag and pauses and resumes the activity, so the logos are
 * evidently re-read in the resume path, not only at creation.
 */
package com.renvinex.audioguiaarchidiocesis

import android.view.View
import android.widget.ImageButton
import com.renvinex.audioguiaarchidiocesis.ui.activity.DownloadActivity
import com.renvinex.audioguiaarchidiocesis.ui.activity.MonumentActivity
import com.renvinex.audioguiaarchidiocesis.ui.activity.MonumentListActivity
import com.renvinex.audioguiaarchidiocesis.ui.activity.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MonumentListActivityTest : AppTest() {

    @Test
    fun showsEachMonumentByItsDownloadAndOpensIt() {
        // Only app 2 is marked downloaded before launch; committed synchronously so the activity
        // reads it.
        prefs().edit().putBoolean("download_2", true).commit()
        val controller = launch(MonumentListActivity::class.java)
        val activity = controller.get()
        // Maps a button's drawable back to its resource entry name.
        fun logo(id: Int) = app.resources.getResourceEntryName(
            shadowOf(activity.findViewById<ImageButton>(id).drawable).createdFromResId)

        assertEquals("catedral_download", logo(R.id.ib_monumentlist_catedral))
        // Capilla (app 2) is the only one with a set flag, so it alone shows its logo.
        assertEquals("capillareal_logo", logo(R.id.ib_monumentlist_capilla))
        assertEquals("cartuja_download", logo(R.id.ib_monumentlist_cartuja))
        assertEquals("abadia_download", logo(R.id.ib_monumentlist_abadia))
        assertEquals("sanjeronimo_download", logo(R.id.ib_monumentlist_sanjeronimo))

        activity.findViewById<View>(R.id.ib_monumentlist_catedral).performClick()
        // Catedral is not downloaded, so its tap starts the download for app id 1.
        assertStarted(DownloadActivity::class.java, appId = 1)
        activity.findViewById<View>(R.id.ib_monumentlist_capilla).performClick()
        // Capilla is downloaded, so its tap goes straight to the guide, with app id 2.
        assertStarted(MonumentActivity::class.java, appId = 2)
        activity.findViewById<View>(R.id.ib_monumentlist_menu).performClick()
        assertStarted(SettingsActivity::class.java, appId = 1)

        prefs().edit().putBoolean("download_1", true).commit()
        // Pause and resume must refresh the logo from the new flag without recreating the
        // activity.
        controller.pause().resume()
        assertEquals("catedral_logo", logo(R.id.ib_monumentlist_catedral))
    }
}
