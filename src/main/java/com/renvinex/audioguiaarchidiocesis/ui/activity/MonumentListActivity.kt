/*
 * Shows five monument buttons and opens each monument either for viewing or for downloading.
 * onCreate runs once: it sets the themed background and the settings icon, and links each button
 * to a fixed monument id from 1 to 5. onResume rereads each monument's download state from
 * Preferences every time the screen comes to the foreground. It uses that state to pick each
 * button's icon, so icons reflect any change made while another screen was open. openActivity
 * checks the download state again at tap time and starts MonumentActivity or DownloadActivity,
 * passing the id as the ID_APP extra.
 */
package com.renvinex.audioguiaarchidiocesis.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.renvinex.audioguiaarchidiocesis.R
import com.renvinex.audioguiaarchidiocesis.util.Preferences

class MonumentListActivity : AppCompatActivity() {

    private lateinit var ivLogo: ImageView
    private lateinit var ibMonumentlistMenu: ImageButton
    private lateinit var ibMonumentlistCatedral: ImageButton
    private lateinit var ibMonumentlistCapilla: ImageButton
    private lateinit var ibMonumentlistCartuja: ImageButton
    private lateinit var ibMonumentlistAbadia: ImageButton
    private lateinit var ibMonumentlistSanjeronimo: ImageButton
    private var tvMonumentlistSelect: TextView? = null

    /**
     * Download flags cached by onResume for choosing icons; openActivity queries Preferences
     * directly instead of reading these.
     */
    private var download1 = false
    private var download2 = false
    private var download3 = false
    private var download4 = false
    private var download5 = false
    private var appId = 0L
    private var childish = false

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_monument_list)

        // appId is fixed to 1 here and drives the background and settings-icon lookups as well as
        // the ID_APP extra sent to SettingsActivity.
        appId = 1
        childish = Preferences.getItschildish(appId)

        val backgroundName = Preferences.getBackgroundBlack(appId)
        // getIdentifier resolves a drawable by name at runtime and returns 0 when no drawable has
        // that name.
        val backgroundResourceId = resources.getIdentifier(backgroundName, "drawable", packageName)
        val clMain = findViewById<View>(R.id.cl_monumentlist_main)
        // Setting the background on rootView covers the whole view hierarchy, not only the
        // cl_monumentlist_main layout.
        clMain.rootView.setBackgroundResource(backgroundResourceId)

        ivLogo = findViewById<ImageView>(R.id.iv_monumenlist_logo)
        ibMonumentlistMenu = findViewById<ImageButton>(R.id.ib_monumentlist_menu)
        ibMonumentlistCatedral = findViewById<ImageButton>(R.id.ib_monumentlist_catedral)
        ibMonumentlistCapilla = findViewById<ImageButton>(R.id.ib_monumentlist_capilla)
        ibMonumentlistCartuja = findViewById<ImageButton>(R.id.ib_monumentlist_cartuja)
        ibMonumentlistAbadia = findViewById<ImageButton>(R.id.ib_monumentlist_abadia)
        ibMonumentlistSanjeronimo = findViewById<ImageButton>(R.id.ib_monumentlist_sanjeronimo)

        // The literal ids 1 to 5 given to openActivity here must match the ids used for the same
        // buttons in onResume.
        ibMonumentlistCatedral.setOnClickListener {
            openActivity(1)
        }

        ibMonumentlistCapilla.setOnClickListener {
            openActivity(2)
        }

        ibMonumentlistCartuja.setOnClickListener {
            openActivity(3)
        }

        ibMonumentlistAbadia.setOnClickListener {
            openActivity(4)
        }

        ibMonumentlistSanjeronimo.setOnClickListener {
            openActivity(5)
        }

        val iconSetting = Preferences.getIconSetting(appId)
        val settingResourceId = resources.getIdentifier(iconSetting, "drawable", packageName)
        ibMonumentlistMenu.setImageResource(settingResourceId)
        ibMonumentlistMenu.setOnClickListener {
            val intent = Intent(this, SettingsActivity::class.java)
            intent.putExtra("ID_APP", appId)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()

        // Done in onResume rather than onCreate so the icons refresh whenever the user returns to
        // this screen.
        download1 = Preferences.downloadMonument(this, 1)
        download2 = Preferences.downloadMonument(this, 2)
        download3 = Preferences.downloadMonument(this, 3)
        download4 = Preferences.downloadMonument(this, 4)
        download5 = Preferences.downloadMonument(this, 5)

        lateinit var imageString:String
        var logoResourceId:Int
        // For example, if monument 1 is stored as downloaded, the Catedral button shows
        // getIcon(1); otherwise it shows getLogoNoDownload(1). The same pattern repeats for ids 2
        // to 5.
        if (download1) imageString = Preferences.getIcon(1) else imageString = Preferences.getLogoNoDownload(1)
        logoResourceId = resources.getIdentifier(imageString, "drawable", packageName)
        ibMonumentlistCatedral.setImageResource(logoResourceId)
        if (download2) imageString = Preferences.getIcon(2) else imageString = Preferences.getLogoNoDownload(2)
        logoResourceId = resources.getIdentifier(imageString, "drawable", packageName)
        ibMonumentlistCapilla.setImageResource(logoResourceId)
        if (download3) imageString = Preferences.getIcon(3) else imageString = Preferences.getLogoNoDownload(3)
        logoResourceId = resources.getIdentifier(imageString, "drawable", packageName)
        ibMonumentlistCartuja.setImageResource(logoResourceId)
        if (download4) imageString = Preferences.getIcon(4) else imageString = Preferences.getLogoNoDownload(4)
        logoResourceId = resources.getIdentifier(imageString, "drawable", packageName)
        ibMonumentlistAbadia.setImageResource(logoResourceId)
        if (download5) imageString = Preferences.getIcon(5) else imageString = Preferences.getLogoNoDownload(5)
        logoResourceId = resources.getIdentifier(imageString, "drawable", packageName)
        ibMonumentlistSanjeronimo.setImageResource(logoResourceId)
    }

    /**
     * The parameter is Long, so the integer literals in the click handlers are typed as Long and
     * arrive unchanged in the ID_APP extra.
     */
    fun openActivity(idappselect: Long){
        // Reads the stored state at tap time, so the destination follows Preferences even if the
        // cached download fields are stale.
        if (Preferences.downloadMonument(this, idappselect)) {
            val intent = Intent(this, MonumentActivity::class.java)
            intent.putExtra("ID_APP", idappselect)
            startActivity(intent)
        } else {
            // A monument that is not downloaded goes to DownloadActivity under the same ID_APP key
            // used for MonumentActivity.
            val intent = Intent(this, DownloadActivity::class.java)
            intent.putExtra("ID_APP", idappselect)
            startActivity(intent)
        }
    }


}
