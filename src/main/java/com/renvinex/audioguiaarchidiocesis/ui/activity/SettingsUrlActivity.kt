/*
 * Shows the page at the URL passed in the intent inside a WebView, under a close button whose icon
 * comes from the app's settings. onCreate reads ID_APP and URL, always inflates the same layout,
 * and swaps in a background image only for childish apps before loading the page. Link clicks are
 * routed back into the same WebView instead of leaving the screen.
 */
package com.renvinex.audioguiaarchidiocesis.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.renvinex.audioguiaarchidiocesis.R
import com.renvinex.audioguiaarchidiocesis.data.model.MonumentViewModel
import com.renvinex.audioguiaarchidiocesis.util.Preferences

class SettingsUrlActivity : AppCompatActivity() {

    private val monumentViewModel by viewModels<MonumentViewModel>()


    /**
     * Defaults to 0 when no ID_APP extra is given.
     */
    var appId: Long = 0
    var url: String = ""

    private var childish = false


    private lateinit var ibSettingsurlClose: ImageButton
    private lateinit var wvSettingsurl: WebView



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        appId = intent.getLongExtra("ID_APP", 0)
        url = intent.getStringExtra("URL").toString()


        // Choose layout
        childish = Preferences.getItschildish(appId)
        // Both modes share this layout, and the childish flag changes only the background set
        // below.
        setContentView(R.layout.activity_settings_url)


        if (childish){
            // Background
            val backgroundBlack = Preferences.getBackgroundBlack(appId)
            val drawableResourceId = this.resources.getIdentifier(backgroundBlack, "drawable", this.packageName )
            findViewById<View>(R.id.cl_settings_url).rootView.setBackgroundResource(drawableResourceId)
            findViewById<View>(R.id.cl_settings_url).setBackgroundColor(Color.TRANSPARENT)
        }



        // References
        ibSettingsurlClose = findViewById(R.id.ib_settingsurl_close)

        wvSettingsurl = findViewById(R.id.wv_settingsurl)


        // Icon
        val closeIcon = Preferences.getCloseIcon(appId)
        val closeId = resources.getIdentifier(closeIcon, "drawable", packageName)
        ibSettingsurlClose.setImageResource(closeId)


        // Events
        ibSettingsurlClose.setOnClickListener { finish() }


        // Keep navigation inside the WebView
        wvSettingsurl.webViewClient = object : WebViewClient() {
            // Loading the clicked URL in this view and returning true keeps navigation inside the
            // WebView rather than handing it to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                url?.let { view?.loadUrl(it) }
                return true
            }
        }
        wvSettingsurl.loadUrl(url)

    }


}
