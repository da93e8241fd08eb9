/*
 * Runs DownloadActivity against the stub servers. It covers full downloads in Spanish and English,
 * the offline dialog with its cancel path, and two failures that must end in the retry dialog
 * without marking the guide as downloaded.
 */
package com.renvinex.audioguiaarchidiocesis

import android.content.DialogInterface
import android.net.ConnectivityManager
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.renvinex.audioguiaarchidiocesis.data.database.AudioguiaArchidiocesisDatabase
import com.renvinex.audioguiaarchidiocesis.ui.activity.DownloadActivity
import com.renvinex.audioguiaarchidiocesis.ui.activity.LanguageActivity
import com.renvinex.audioguiaarchidiocesis.util.Preferences
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.StubServers

class DownloadActivityTest : AppTest() {

    private val db get() = AudioguiaArchidiocesisDatabase.getInstance(app)

    @Test
    fun downloadsUnzipsAndSavesTheGuideThenOpensTheMonument() {
        // downloadGuide returns only after point 103's images are saved, so the database checks
        // below see the whole guide.
        val activity = downloadGuide("es").get()

        assertEquals(100, activity.findViewById<ProgressBar>(R.id.pb_download_progresbar).progress)
        assertEquals("Descarga completada", activity.findViewById<TextView>(R.id.tv_download_text).text)
        val files = app.getExternalFilesDir("/")
        // The entries land flat in the external files root: the configuration, the monument image,
        // point 101's Spanish audio, one of its images and a recommended link's image.
        for (name in listOf("configuration.json", "catedral.png", "p101_es.wav", "p101_2.png", "rec_2.png")) {
            assertTrue(name, File(files, name).isFile)
        }
        // After a full run the guide of app 1 is marked as downloaded; the failing tests below
        // expect it to stay unmarked.
        assertTrue(Preferences.downloadMonument(app, 1))

        val guide = db.monumentDBDao().getMonumentMonumentPoints(1).await()!!
        assertEquals("Catedral", guide.monument.name)
        assertEquals(listOf("Portada principal", "Capilla Mayor", "Sacristía"), guide.monumentPoints.map { it.title })
        // Each point is stored with monument 1 as its parent.
        assertEquals(listOf(1L, 1L, 1L), guide.monumentPoints.map { it.idmonument })
        val images = db.monumentImageDao().getMonumentImages(101).await()!!
        assertEquals(listOf("p101_1.png", "p101_2.png"), images.map { it.path })
        val links = db.recommendedDao().getRecommendeds().await()!!
        assertEquals(listOf("Museo", "Capilla Real"), links.map { it.namerecommended })
    }

    @Test
    fun englishGetsTheEnglishGuide() {
        downloadGuide("en")

        val guide = db.monumentDBDao().getMonumentMonumentPoints(1).await()!!
        assertEquals("Cathedral", guide.monument.name)
        assertEquals("Main portal", guide.monumentPoints[0].title)
        // The audio file name carries the language code, here _en instead of _es.
        assertTrue(File(app.getExternalFilesDir("/"), "p101_en.wav").isFile)
    }

    @Test
    fun withoutNetworkTheRetryDialogShowsAndCancelGoesBackToTheLanguages() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // With no active network, the activity starts offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)

        val before = timerThreads()
        val controller = launch(DownloadActivity::class.java, appId = 1)
        val activity = controller.get()
        // java.util.Timer threads are named Timer- by default; single() asserts that opening the
        // activity started exactly one, the repeated connection check.
        val checks = (timerThreads() - before).single()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_download_error).visibility)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(app.getColor(R.color.colorCatedral), cancel.currentTextColor)
        cancel.performClick()
        assertStarted(LanguageActivity::class.java)
        assertTrue(activity.isFinishing)

        controller.pause().stop().destroy()
        // Destroying the activity must stop that timer; join waits up to five seconds for its
        // thread to end.
        checks.join(5000)
        assertFalse("the connection checks go on", checks.isAlive)
    }

    private fun timerThreads() = Thread.getAllStackTraces().keys.filter { it.name.startsWith("Timer-") }.toSet()

    private fun assertAsksToRetry() {
        // Waits up to the default ten seconds for the dialog, since the failure comes from
        // background work.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog?
        assertTrue("no retry dialog", dialog?.isShowing == true)
        assertEquals("Reintentar", dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).text)
        // A failed download must leave the download flag of app 1 false.
        assertFalse(Preferences.downloadMonument(app, 1))
    }

    @Test
    fun aGuideTheServerLacksAsksToRetryInsteadOfDownloadingAgain() {
        StubServers.start()
        // The stub servers hold no guide in ko, so the request for it fails.
        prefs().edit().putString("userLanguage", "ko").commit()
        launch(DownloadActivity::class.java, appId = 1)
        assertAsksToRetry()
    }

    @Test
    fun anEntryThatCanNotBeWrittenAsksToRetry() {
        StubServers.start()
        prefs().edit().putString("userLanguage", "es").commit()
        // A directory now stands where the catedral.png entry would be written, so writing that
        // entry fails.
        File(app.getExternalFilesDir("/"), "catedral.png").mkdirs()
        launch(DownloadActivity::class.java, appId = 1)
        assertAsksToRetry()
    }
}
