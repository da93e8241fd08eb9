package com.renvinex.audioguiaarchidiocesis

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.renvinex.audioguiaarchidiocesis.ui.activity.SplashActivity
import java.io.File
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.StubServers

/**
 * The README's start command: runs the app under Robolectric, with the stub servers up, from its
 * launcher on. It plays the host's part by launching each activity that the app starts, writes a
 * PNG of each screen to target/screens/, and ends when the app waits for the user.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start : AppTest() {

    @Test
    fun run() {
        StubServers.start()
        val screens = File("target/screens").apply { mkdirs() }
        var intent: Intent? = Intent(app, SplashActivity::class.java)
        var step = 1
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            idleUntil(1) { false }
            val file = File(screens, "%02d-%s.png".format(step++, type.simpleName))
            screenshot(activity, file)
            println("screen: $file")
            // The splash moves on after 2.5 s; a screen that starts nothing waits for the user.
            intent = nextStarted(seconds = 5)
        }
    }

    private fun screenshot(activity: Activity, file: File) {
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
