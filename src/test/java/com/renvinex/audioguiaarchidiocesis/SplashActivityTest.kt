package com.renvinex.audioguiaarchidiocesis

import com.renvinex.audioguiaarchidiocesis.ui.activity.LanguageActivity
import com.renvinex.audioguiaarchidiocesis.ui.activity.MonumentActivity
import com.renvinex.audioguiaarchidiocesis.ui.activity.SplashActivity
import org.junit.Assert.assertSame
import org.junit.Test

/**
 * Checks the splash screen's two routes: a fresh install goes to the language choice, while a
 * chosen language plus a downloaded guide 1 goes straight to that guide. It also checks that the
 * app exposes its Application instance.
 */
class SplashActivityTest : AppTest() {

    @Test
    fun firstLaunchOpensTheLanguageChoice() {
        launch(SplashActivity::class.java)
        assertStarted(LanguageActivity::class.java)
        // assertSame requires the very same Application instance, not just an equal context.
        assertSame(app, PCApplication.applicationContext())
    }

    @Test
    fun launchWithAChosenLanguageAndADownloadedGuideOpensTheMonument() {
        // Both flags are needed for the direct route to MonumentActivity with app id 1.
        prefs().edit().putBoolean("selectLanguage", true).putBoolean("download_1", true).commit()
        launch(SplashActivity::class.java)
        assertStarted(MonumentActivity::class.java, appId = 1)
    }
}
