/*
 * Shows a splash screen styled from per-app preferences, then after 2.5 seconds moves on to the
 * next screen and closes itself. onCreate fixes the app id, uses the childish flag to pick the
 * layout, and resolves the background, the icon and, in childish mode, one extra image from
 * drawable names. It then starts a timer. When the timer fires, openActivity reads the language
 * and download preferences and starts one of four activities, and onDestroy cancels the timer.
 */
package com.renvinex.audioguiaarchidiocesis.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.renvinex.audioguiaarchidiocesis.R
import com.renvinex.audioguiaarchidiocesis.util.Preferences
import com.renvinex.audioguiaarchidiocesis.util.getPreferences

import java.util.Timer
import java.util.TimerTask

class SplashActivity : AppCompatActivity() {

    /**
     * Set to 1 in onCreate before any preference lookup, and before the timer that later reads it
     * is started.
     */
    private var appId: Long = 0L;
    private lateinit var timer: Timer

    @SuppressLint("SuspiciousIndentation")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        appId = 1L
        // Both layouts need iv_splash_background and iv_splash_icon; only the childish layout is
        // searched for iv_splash_childish.
        val childish = Preferences.getItschildish(appId)
        if (!childish) {
            setContentView(R.layout.activity_splash)
        } else {
            setContentView(R.layout.activity_splash_childish)
        }
        val background: ImageView = findViewById(R.id.iv_splash_background)
            val icon: ImageView = findViewById(R.id.iv_splash_icon)
            val backgroundName = Preferences.getBackground(appId)
        val iconName = Preferences.getIcon(appId)
            // The preferences hold drawable names, which are turned into resource ids here;
            // getIdentifier returns 0 when no drawable has that name.
            val backgroundId = this.resources.getIdentifier(backgroundName,"drawable", packageName)
        val iconId = this.resources.getIdentifier(iconName,"drawable",packageName)
        background.setImageResource(backgroundId)
        icon.setImageResource(iconId)
        if (childish) {
            val image: ImageView = findViewById(R.id.iv_splash_childish)
            val imageChildishName = Preferences.getImageChildish(appId)
            val imageChildishId = this.resources.getIdentifier(imageChildishName,"drawable",packageName)
            image.setImageResource(imageChildishId)
        }

        // The second argument, false, makes this a non-daemon thread; run() is called on that
        // thread, not on the main thread.
        timer = Timer("CloseSplash",false)
        timer.schedule(object:TimerTask(){
            override fun run() {
                openActivity()
            }

        },2500)
    }

    /**
     * Leaving the splash before the timer fires cancels the navigation and ends the timer thread.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }

    fun openActivity() {
        val selectLanguage =
            getPreferences(this).getBoolean("selectLanguage", false)
        val downloadMonument = Preferences.downloadMonument(this, appId)

        // LanguageActivity is skipped only when a language has been chosen and the monument is
        // downloaded. For example, a chosen language with nothing downloaded still opens
        // LanguageActivity.
        if (selectLanguage && downloadMonument) {
            if (appId == 0L) { // if it can be monuments to download
                startActivity(Intent(applicationContext, MonumentListActivity::class.java))
                finish()
            }else{
                if (Preferences.downloadMonument(this, appId)) {
                    val intent = Intent(this, MonumentActivity::class.java)
                    intent.putExtra("ID_APP", appId) // if it has one monument
                    startActivity(intent)
                }else {
                    startActivity(Intent(applicationContext, DownloadActivity::class.java))
                }
                finish()
            }

        } else {
            startActivity(Intent(applicationContext, LanguageActivity::class.java))
            finish()
        }
    }
}
