package com.renvinex.audioguiaarchidiocesis

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.renvinex.audioguiaarchidiocesis.ui.activity.DownloadActivity
import com.renvinex.audioguiaarchidiocesis.ui.activity.MonumentListActivity
import com.renvinex.audioguiaarchidiocesis.ui.activity.SettingsActivity
import com.renvinex.audioguiaarchidiocesis.ui.activity.SettingsOptionsActivity
import com.renvinex.audioguiaarchidiocesis.ui.activity.SettingsUrlActivity
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Covers the three settings screens. The settings screen shows the downloaded links and credits
 * and opens a link and the options screen. The options screen confirms a language change in a
 * dialog: confirming stores the language, clears download flags and restarts the download or the
 * list, while cancelling leaves everything as it was. The web screen loads the given URL and
 * closes. Two private helpers set up the options dialog and answer it, so each language test
 * differs only in the button pressed and the app id.
 */
class SettingsScreensTest : AppTest() {

    @Test
    fun settingsListsTheLinksOpensThemAndOpensTheOptions() {
        // downloadGuide() comes from AppTest and prepares the guide that the links and colour are
        // read from.
        downloadGuide()
        val activity = launch(SettingsActivity::class.java, appId = 1).get()
        val links = activity.findViewById<RecyclerView>(R.id.rv_settings_recommended)
        val line = activity.findViewById<View>(R.id.ll_settings_line)
        // The links and the guide's colour arrive asynchronously, so the test waits for both at
        // once.
        idleUntil { links.childCount == 2 && (line.background as ColorDrawable).color == 0xFF8B1E3F.toInt() }

        // A BitmapDrawable shows that the link's downloaded image file was decoded.
        assertTrue(links.getChildAt(0).findViewById<ImageView>(R.id.iv_recommended).drawable is BitmapDrawable)
        val year = Calendar.getInstance().get(Calendar.YEAR).toString()
        // The credits text includes the current year, taken from the clock at run time.
        assertTrue(activity.findViewById<TextView>(R.id.tv_settings_credits).text.contains(year))

        links.getChildAt(0).performClick()
        // A link tap starts an ACTION_VIEW intent with the link's URL rather than an in-app
        // screen.
        val browser = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://museo.example/", browser.dataString)

        activity.findViewById<View>(R.id.b_settings_gosettings).performClick()
        assertStarted(SettingsOptionsActivity::class.java, appId = 1)
    }

    /**
     * Precondition for every language test: English is stored and guide 1 is marked downloaded. A
     * null appId launches the options screen without an app id.
     */
    private fun chooseFrenchInOptions(appId: Long? = 1): SettingsOptionsActivity {
        prefs().edit().putString("userLanguage", "en").putBoolean("download_1", true).commit()
        val activity = launch(SettingsOptionsActivity::class.java, appId).get()
        val spinner = activity.findViewById<Spinner>(R.id.sp_settingsoptions_select)
        // The stored "en" is preselected, shown by the label the spinner lists for it.
        assertEquals("Inglés", spinner.selectedItem)
        // Setting the initial selection must not prompt, so no dialog exists yet.
        assertNull(ShadowDialog.getLatestDialog())

        // Position 2 is French, the "fr" that confirmed tests expect to find stored.
        spinner.setSelection(2)
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return activity
    }

    /**
     * Presses one dialog button and then idles, so the work that the click posts has run before
     * the asserts.
     */
    private fun answerTheDialog(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anotherLanguageConfirmedIsStoredAndDownloadedAgain() {
        val activity = chooseFrenchInOptions()
        answerTheDialog(DialogInterface.BUTTON_POSITIVE)

        assertEquals("fr", prefs().getString("userLanguage", null))
        // A default of true makes this pass only if false was actually written.
        assertFalse(prefs().getBoolean("download_1", true))
        assertStarted(DownloadActivity::class.java, appId = 1)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutAnAppIdAConfirmedLanguageResetsEveryGuideAndOpensTheList() {
        // A second flag shows that, without an app id, every download flag is reset, not just
        // guide 1's.
        prefs().edit().putBoolean("download_3", true).commit()
        chooseFrenchInOptions(appId = null)
        answerTheDialog(DialogInterface.BUTTON_POSITIVE)

        assertFalse(prefs().getBoolean("download_1", true))
        assertFalse(prefs().getBoolean("download_3", true))
        // Without an app id the confirmed change returns to the monument list instead of a
        // download.
        assertStarted(MonumentListActivity::class.java)
    }

    @Test
    fun anotherLanguageCancelledChangesNothing() {
        val activity = chooseFrenchInOptions()
        answerTheDialog(DialogInterface.BUTTON_NEGATIVE)

        assertEquals("en", prefs().getString("userLanguage", null))
        // A default of false makes this pass only if true is still stored.
        assertTrue(prefs().getBoolean("download_1", false))
        // Cancelling starts no activity and keeps the screen open.
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun webPageShowsTheUrlAndCloses() {
        // The page to load is passed in the "URL" extra.
        val activity = launch(SettingsUrlActivity::class.java, appId = 1) { putExtra("URL", "https://museo.example/") }.get()

        assertEquals("https://museo.example/", shadowOf(activity.findViewById<WebView>(R.id.wv_settingsurl)).lastLoadedUrl)
        activity.findViewById<View>(R.id.ib_settingsurl_close).performClick()
        assertTrue(activity.isFinishing)
    }
}
