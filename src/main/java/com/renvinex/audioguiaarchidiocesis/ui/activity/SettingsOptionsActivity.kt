/*
 * Shows a settings screen for one app id read from the intent, whose layout, background, close
 * icon and accent color follow that app's settings. onCreate picks the layout by the childish
 * flag, wires the views, starts observing the monument, and fills a language spinner from
 * Preferences.getLanguages, preselecting the stored "userLanguage" code. Picking a different
 * language goes through changeLanguage, which asks for confirmation, and then saveLanguage.
 * saveLanguage applies the locale, stores the code, clears download flags and opens the next
 * activity before finishing. customizeInterface runs only after the observer has delivered a
 * non-null monument, so the lateinit monument is set before it is read.
 */
package com.renvinex.audioguiaarchidiocesis.ui.activity

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.View
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import com.renvinex.audioguiaarchidiocesis.R
import com.renvinex.audioguiaarchidiocesis.data.entity.Monument
import com.renvinex.audioguiaarchidiocesis.data.model.MonumentViewModel
import com.renvinex.audioguiaarchidiocesis.util.Language
import com.renvinex.audioguiaarchidiocesis.util.Preferences
import com.renvinex.audioguiaarchidiocesis.util.configureDefaultAdapter
import com.renvinex.audioguiaarchidiocesis.util.getPreferences
import com.renvinex.audioguiaarchidiocesis.util.getStringPreference
import java.util.Locale

class SettingsOptionsActivity : AppCompatActivity() {

    /**
     * Assigned only in saveLanguage, from the code of the chosen language.
     */
    lateinit var locale: Locale

    private val monumentViewModel by viewModels<MonumentViewModel>()


    /**
     * Defaults to 0 when the intent carries no ID_APP extra, and 0 selects the multi-monument path
     * in saveLanguage.
     */
    var appId: Long = 0

    private lateinit var monument: Monument
    private lateinit var languageSelect: Language
    private lateinit var languages: ArrayList<Language>

    private var colorMonument: Int = 0
    private var currentLanguage: String = "es"

    private var childish = false


    private lateinit var ibSettingsoptionsClose: ImageButton

    private lateinit var tvSettingsoptionsSetting: TextView

    private lateinit var llSettingsoptionsLine1: LinearLayout
    private lateinit var llSettingsoptionsLine2: LinearLayout


    private lateinit var tvSettingsoptionsSelectlanguage: TextView
    private lateinit var spSettingsoptionsSelect: Spinner



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        appId = intent.getLongExtra("ID_APP", 0)


        // Read before setContentView because it decides which layout is inflated, and every
        // findViewById below depends on that layout.
        childish = Preferences.getItschildish(appId)
        if (childish) setContentView(R.layout.activity_settings_options_childish)
        else setContentView(R.layout.activity_settings_options)



        if (childish){
            // Background
            val backgroundBlack = Preferences.getBackgroundBlack(appId)
            // Looks up a drawable by the name stored for this app. The root view gets the image,
            // and the layout's own container is made transparent so the image shows through.
            val drawableResourceId = this.resources.getIdentifier(backgroundBlack, "drawable", this.packageName )
            findViewById<View>(R.id.cl_settings_options).rootView.setBackgroundResource(drawableResourceId)
            findViewById<View>(R.id.cl_settings_options).setBackgroundColor(Color.TRANSPARENT)
        }



        // References
        ibSettingsoptionsClose = findViewById(R.id.ib_settingsoptions_close)

        tvSettingsoptionsSetting = findViewById(R.id.tv_settingsoptions_setting)

        llSettingsoptionsLine1 = findViewById(R.id.ll_settingsoptions_line1)
        llSettingsoptionsLine2 = findViewById(R.id.ll_settingsoptions_line2)


        tvSettingsoptionsSelectlanguage = findViewById(R.id.tv_settingsoptions_selectlanguage)
        spSettingsoptionsSelect = findViewById(R.id.sp_settingsoptions_select)


        // Icon
        val closeIcon = Preferences.getCloseIcon(appId)
        val closeId = resources.getIdentifier(closeIcon, "drawable", packageName)
        ibSettingsoptionsClose.setImageResource(closeId)


        // Events
        ibSettingsoptionsClose.setOnClickListener { finish() }


        // Observer for monuments
        addObserverMonument()


        // Spinner
        languages = Preferences.getLanguages(this, childish, appId)
        val languagesList = mutableListOf<String>()

        var positionItem = -1
        var position = 0
        // The stored language code, used to find which spinner row to preselect.
        currentLanguage = getStringPreference(this, "userLanguage").toString()
        // Builds display names in the same order as languages, so one spinner position indexes
        // both lists. positionItem keeps the index of the last entry whose code matches the stored
        // one, or -1 if none matches.
        for (item in languages) {
            languagesList.add(item.name)
            if (currentLanguage == item.code) positionItem = position
            position++
        }
        configureDefaultAdapter(spSettingsoptionsSelect, languagesList)
        // With no match the spinner keeps its default row.
        if (positionItem >= 0) spSettingsoptionsSelect.setSelection(positionItem)
        spSettingsoptionsSelect.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position maps straight into languages because the adapter was built from
                // that list in the same order.
                languageSelect = languages[position]
                changeLanguage()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Textview for language
        if (childish) TextViewCompat.setTextAppearance(tvSettingsoptionsSelectlanguage, R.style.subtitleChildish)

    }

    private fun changeLanguage() {
        val preferences = getPreferences(this)
        val languageCurrent = preferences.getString("userLanguage", "")

        // Compares against the stored code, so selecting the current language opens no dialog.
        // This includes the matching preselection made in onCreate.
        if (languageCurrent != languageSelect.code){

            val alertDialog = AlertDialog.Builder(this).apply {
                setTitle(getString(R.string.change_language))
                setPositiveButton(android.R.string.yes) { _, _ -> saveLanguage() }
                setNegativeButton(R.string.cancel) { _, _  -> }
            }.create()
            alertDialog.show() // Show dialog
            // The dialog buttons exist only after show(), so they are tinted with the app color
            // after it.
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getColor(Preferences.getColor(appId)))
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getColor(Preferences.getColor(appId)))
        }

    }

    @TargetApi(Build.VERSION_CODES.N)
    @SuppressLint("ApplySharedPref")
    private fun saveLanguage(){

        locale = Locale(languageSelect.code)
        val res = resources
        val conf = res.configuration
        // On API 24 and above, the locale is set as a list, both as the default and in the
        // configuration. Older versions set the single locale field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            conf.setLocales(localeList)
        } else {
            conf.locale = locale
        }
        res.updateConfiguration(conf, res.displayMetrics)

        val preferences = getPreferences(this)
        // commit writes synchronously, so the new code is stored before the next activity starts.
        preferences.edit().putString("userLanguage", languageSelect.code).commit()

        // With appId 0, the download flags for ids 1 to 5 are cleared and the monument list opens.
        // Otherwise only this app's flag is cleared, and DownloadActivity opens with the same
        // ID_APP.
        if (appId == 0L){
            Preferences.setDownloadMonument(this, 1, false)
            Preferences.setDownloadMonument(this, 2, false)
            Preferences.setDownloadMonument(this, 3, false)
            Preferences.setDownloadMonument(this, 4, false)
            Preferences.setDownloadMonument(this, 5, false)
            startActivity(Intent(this, MonumentListActivity::class.java))
        }
        else{
            Preferences.setDownloadMonument(this, appId, false)
            val intent = Intent(this, DownloadActivity::class.java)
            intent.putExtra("ID_APP", appId)
            startActivity(intent)
        }

        // Removes this screen from the back stack, so back navigation from the newly started
        // activity does not return here.
        finish()
    }






    private fun addObserverMonument() {
        val observer = Observer<Monument> { monument ->
            if (monument == null) return@Observer
            this.monument = monument

            // Personalize
            customizeInterface()
        }
        monumentViewModel.getMonument(appId).observe(this, observer)
    }

    private fun customizeInterface() {

        // Change color
        val color = monument.color
        // A six-character value gets a leading '#', so "1A2B3C" becomes "#1A2B3C". Any other
        // value, such as "#1A2B3C" or "#FF1A2B3C", is parsed as given.
        colorMonument = if (color.length == 6)
            Color.parseColor("#$color")
        else
            Color.parseColor(color)


        llSettingsoptionsLine1.setBackgroundColor(colorMonument)
        llSettingsoptionsLine2.setBackgroundColor(colorMonument)


        tvSettingsoptionsSetting.setTextColor(colorMonument)

    }
}
