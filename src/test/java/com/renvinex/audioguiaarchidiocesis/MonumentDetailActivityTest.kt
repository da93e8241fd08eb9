package com.renvinex.audioguiaarchidiocesis

import android.app.NotificationManager
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.renvinex.audioguiaarchidiocesis.ui.activity.MonumentDetailActivity
import com.renvinex.audioguiaarchidiocesis.ui.services.OnClearFromRecentService
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * Drives MonumentDetailActivity on a guide downloaded in Spanish, whose first two points have
 * audio files registered with Robolectric's MediaPlayer shadow. One test walks the whole flow:
 * text, colour and gallery of point 1, then play, seek and pause through the notification action,
 * then playback to completion, then stepping to points 2 and 3. Another test reads the activity's
 * private `player` field before and after a change to check that each MediaPlayer is released. The
 * last test checks that the recent-task service clears the playback notification.
 */
class MonumentDetailActivityTest : AppTest() {

    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    private lateinit var controller: ActivityController<MonumentDetailActivity>

    private val activity get() = controller.get()

    /**
     * Reflection on the private field named "player": renaming that field breaks the test. The
     * getter reads it anew on each call, so it returns whichever player the activity holds at that
     * moment.
     */
    private val player get() = MonumentDetailActivity::class.java.getDeclaredField("player")
        .apply { isAccessible = true }.get(activity) as MediaPlayer

    private fun view(id: Int) = activity.findViewById<View>(id)

    private fun text(id: Int) = (view(id) as TextView).text.toString()

    /**
     * Maps an ImageButton's drawable back to its resource entry name, so play and pause icons can
     * be compared by name.
     */
    private fun drawableName(id: Int) =
        app.resources.getResourceEntryName(shadowOf((view(id) as ImageButton).drawable).createdFromResId)

    /** The device's part: the media player knows the downloaded audio files, by the app's path. */
    private fun registerAudio(name: String) {
        // Builds the path as the external files directory, the separator and the file name; it
        // must match the path the activity plays from, or the shadow knows no such data source.
        val uri = Uri.fromFile(File("${app.getExternalFilesDir("/")!!.absolutePath}${File.separator}$name"))
        // MediaInfo(60000, 0): a 60 000 ms duration, which sets the progress bar's max, and no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), ShadowMediaPlayer.MediaInfo(60000, 0))
    }

    @Before
    fun openTheFirstPoint() {
        downloadGuide("es")
        registerAudio("p101_es.wav")
        registerAudio("p102_es.wav")
        // INDEX 0 opens the first point of the guide.
        controller = launch(MonumentDetailActivity::class.java, appId = 1) { putExtra("INDEX", 0) }
        // The title arrives asynchronously, so every test starts once point 1 is shown.
        idleUntil { text(R.id.tv_monumentdetail_title) == "Portada principal" }
    }

    @Test
    fun playsPausesFromTheNotificationAndMovesToTheNextPoint() {
        assertTrue(text(R.id.tv_monumentdetail_text).startsWith("La portada principal"))
        assertEquals("1", text(R.id.tv_monumentdetail_number))
        assertEquals(0xFF8B1E3F.toInt(), (view(R.id.tv_monumentdetail_number).background as ColorDrawable).color)
        val gallery = view(R.id.vp_monumentdetail_galery) as ViewPager2
        // The gallery's adapter fills later than the title, so the test idles for its two items.
        idleUntil { gallery.adapter?.itemCount == 2 }
        assertEquals(View.VISIBLE, gallery.visibility)
        // The next button reads "number. name" for the following point.
        assertEquals("2. Capilla Mayor", text(R.id.b_monumentdetail_next))

        view(R.id.ib_monumentdetail_play).performClick()
        assertEquals("catedral_pause", drawableName(R.id.ib_monumentdetail_play))
        val playing = notifications.allNotifications.single()
        assertEquals("channel1", playing.channelId)
        assertEquals(R.drawable.ic_pause_black_24dp, playing.actions.single().icon)

        val progress = view(R.id.pb_monument_detail_progress) as ProgressBar
        // The bar's max is the registered duration in milliseconds.
        assertEquals(60000, progress.max)
        // The seek lands on the player's looper, and the bar catches up on its next 1 s tick.
        view(R.id.ib_monumentdetail_for).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The 10000..12000 window allows for the forward jump plus up to about a second of
        // playback before the bar's tick.
        assertTrue(progress.progress in 10000..12000)
        view(R.id.ib_monumentdetail_back).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Going back lands below 10 000 ms.
        assertTrue(progress.progress < 10000)

        // Sends the notification action's PendingIntent, then idles so the activity handles it.
        playing.actions.single().actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("catedral_play", drawableName(R.id.ib_monumentdetail_play))
        // The single notification is rebuilt with a play action once playback pauses.
        assertEquals(R.drawable.ic_play_arrow_black_24dp, notifications.allNotifications.single().actions.single().icon)

        view(R.id.ib_monumentdetail_play).performClick()
        // 61 s passes the 60 s duration, so the track completes and the button returns to the play
        // icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("catedral_play", drawableName(R.id.ib_monumentdetail_play))

        view(R.id.b_monumentdetail_next).performClick()
        idleUntil { text(R.id.tv_monumentdetail_title) == "Capilla Mayor" }
        assertEquals("3. Sacristía", text(R.id.b_monumentdetail_next))
        assertEquals(View.VISIBLE, view(R.id.ib_monumentdetail_play).visibility)

        view(R.id.b_monumentdetail_next).performClick()
        idleUntil { text(R.id.tv_monumentdetail_title) == "Sacristía" }
        // On the last point, the play button, the progress bar and the next button are all gone.
        assertEquals(View.GONE, view(R.id.ib_monumentdetail_play).visibility)
        assertEquals(View.GONE, view(R.id.pb_monument_detail_progress).visibility)
        assertEquals(View.GONE, view(R.id.b_monumentdetail_next).visibility)
    }

    @Test
    fun aPlayerIsReleasedWhenTheNextPointReplacesItAndWhenTheScreenCloses() {
        // Captured before the switch, since the getter would later return the new player.
        val first = player
        view(R.id.ib_monumentdetail_play).performClick()
        view(R.id.b_monumentdetail_next).performClick()
        idleUntil { text(R.id.tv_monumentdetail_title) == "Capilla Mayor" }
        // State END means release() was called on the replaced player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).state)

        val second = player
        // Full teardown of the activity lifecycle must release the current player too.
        controller.pause().stop().destroy()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).state)
    }

    @Test
    fun removingTheTaskClearsTheNotification() {
        // Launching the detail screen has already started OnClearFromRecentService.
        assertEquals(OnClearFromRecentService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        view(R.id.ib_monumentdetail_play).performClick()
        assertEquals(1, notifications.allNotifications.size)

        // A separately built service instance is enough: onTaskRemoved clears the app's
        // notifications through the system service.
        Robolectric.buildService(OnClearFromRecentService::class.java).create().get().onTaskRemoved(null)

        assertEquals(0, notifications.allNotifications.size)
    }
}
