package com.renvinex.audioguiaarchidiocesis

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.renvinex.audioguiaarchidiocesis.data.database.AudioguiaArchidiocesisDatabase
import com.renvinex.audioguiaarchidiocesis.ui.activity.DownloadActivity
import com.renvinex.audioguiaarchidiocesis.ui.activity.MonumentActivity
import com.renvinex.audioguiaarchidiocesis.util.getPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.StubServers

/**
 * Base of the app's Robolectric tests: one fresh app per test, with the statics that would outlive
 * it cleared, and helpers that wait on the app's background work in bounded loops.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun clearStatics() = resetStatics()

    @After
    fun closeDatabase() = resetStatics()

    private fun resetStatics() {
        val factory = ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
        factory.isAccessible = true
        factory.set(null, null)
        val instance = AudioguiaArchidiocesisDatabase::class.java.getDeclaredField("INSTANCE")
        instance.isAccessible = true
        (instance.get(null) as AudioguiaArchidiocesisDatabase?)?.close()
        instance.set(null, null)
    }

    fun prefs() = getPreferences(app)

    /**
     * Goes as a new user would after choosing [language]: DownloadActivity fetches app 1's guide
     * from the stub and opens MonumentActivity once it is saved.
     */
    fun downloadGuide(language: String = "es"): ActivityController<DownloadActivity> {
        StubServers.start()
        prefs().edit().putString("userLanguage", language).putBoolean("selectLanguage", true).commit()
        val download = launch(DownloadActivity::class.java, appId = 1)
        assertStarted(MonumentActivity::class.java, appId = 1)
        // The saves run in AsyncTasks; the last one is the last point's last image.
        val images = AudioguiaArchidiocesisDatabase.getInstance(app).monumentImageDao().getMonumentImages(103)
        images.await { !it.isNullOrEmpty() }
        return download
    }

    /** Runs the main looper and sleeps until [done] holds, for at most [seconds]. */
    fun idleUntil(seconds: Int = 10, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** The next activity that the app started, waiting for it up to [seconds]. */
    fun nextStarted(seconds: Int = 10): Intent? {
        var intent: Intent? = null
        idleUntil(seconds) { intent = shadowOf(app).nextStartedActivity; intent != null }
        return intent
    }

    fun assertStarted(activity: Class<out Activity>, appId: Long? = null): Intent {
        val intent = nextStarted()
        assertNotNull("nothing was started", intent)
        assertEquals(activity.name, intent!!.component!!.className)
        if (appId != null) assertEquals(appId, intent.getLongExtra("ID_APP", -1))
        return intent
    }

    fun <T : Activity> launch(activity: Class<T>, appId: Long? = null, extras: Intent.() -> Unit = {}): ActivityController<T> {
        val intent = Intent(app, activity)
        if (appId != null) intent.putExtra("ID_APP", appId)
        intent.extras()
        val controller = Robolectric.buildActivity(activity, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /** Waits for a value of the LiveData that satisfies [done] and returns it. */
    fun <T> LiveData<T>.await(done: (T?) -> Boolean = { it != null }): T? {
        var value: T? = null
        var emitted = false
        val observer = androidx.lifecycle.Observer<T> { value = it; emitted = true }
        observeForever(observer)
        idleUntil { emitted && done(value) }
        removeObserver(observer)
        return value
    }
}
