/*
 * Shows a grid of languages and, when one is tapped, applies it as the app's locale, saves it in
 * shared preferences and moves on to the next screen. onCreate reads the childish flag,
 * background, icon and language list from Preferences for appId, then wires the grid's click
 * listener. That listener calls setLocale before openActivity, so the next screen is created with
 * the chosen locale already applied. The choice is stored under "userLanguage", and the flag
 * "selectLanguage" is set once any language is picked.
 */
package com.renvinex.audioguiaarchidiocesis.ui.activity

import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.renvinex.audioguiaarchidiocesis.R
import com.renvinex.audioguiaarchidiocesis.ui.adapter.LanguageAdapter
import com.renvinex.audioguiaarchidiocesis.util.Language
import com.renvinex.audioguiaarchidiocesis.util.Preferences
import com.renvinex.audioguiaarchidiocesis.util.getPreferences
import java.util.Locale

class LanguageActivity : AppCompatActivity(){

    private lateinit var ivIconLanguage: ImageView
    private lateinit var tvLanguage: TextView
    private lateinit var languages: ArrayList<Language>
    private lateinit var gvLanguages: GridView
    private lateinit var languageAdapter: LanguageAdapter
    private var recyclerView: RecyclerView? = null
    private var currentLanguage = "es"
    private var appId: Long = 0
    private var currentLang: String? = null
    lateinit var locale: Locale
    private var childish = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)

        // appId is set here, and every Preferences lookup in this screen and the ID_APP extra sent
        // to DownloadActivity use it.
        appId = 1

        childish = Preferences.getItschildish(appId)

        val resourceName = Preferences.getBackgroundBlack( appId)
        // The background is looked up by name at runtime; getIdentifier returns 0 when no drawable
        // has that name.
        val drawableResourceId =
            this.resources.getIdentifier(resourceName, "drawable", this.packageName)
        val cl: View = this.findViewById(R.id.cl_language_main)
        // Setting it on rootView makes the background cover the whole window, not just the layout.
        cl.rootView.setBackgroundResource(drawableResourceId)

        ivIconLanguage = findViewById(R.id.iv_language_icon)
        gvLanguages = findViewById(R.id.gv_language_grid)

        // The same list feeds the adapter and is indexed by the click position, so the two must
        // stay in the same order.
        languages = Preferences.getLanguages(this, childish, appId)

        languageAdapter = LanguageAdapter(this, languages)

        gvLanguages.adapter = languageAdapter
        // setLocale runs before openActivity, so the shared Resources are already switched when
        // the next activity inflates its views.
        gvLanguages.setOnItemClickListener{ _, _, position, _ ->
            setLocale(languages[position].code)
            openActivity()
        }

        val icon = Preferences.getIcon(appId)
        val drawableResIdIcon = resources.getIdentifier(icon,"drawable",packageName)
        ivIconLanguage.setImageResource(drawableResIdIcon)

        tvLanguage = findViewById(R.id.tv_language)
        // The childish flag picks between two title styles.
        if(!childish){
            TextViewCompat.setTextAppearance(tvLanguage, R.style.textTitle)
        }else{
            TextViewCompat.setTextAppearance(tvLanguage, R.style.textTitleChildish)
        }
    }

    /**
     * NAVEGACIÓN
     */

    private fun openActivity(){
        // Marks the language as already selected
        getPreferences(this).edit()
            .putBoolean("selectLanguage", true).apply()

        // With appId 0 the monument list opens and this screen stays on the back stack; any other
        // id opens DownloadActivity with ID_APP and finishes this screen.
        if(appId == 0L){

            val intent = Intent(this, MonumentListActivity::class.java)
            startActivity(intent)
        }else{
            val intent = Intent(this, DownloadActivity::class.java)
            intent.putExtra("ID_APP", appId)
            startActivity(intent)
            finish()
        }
    }

    private fun setLocale(langLocale: String) {
        // Tapping "en" builds Locale("en"), updates the configuration and saves "en"; tapping the
        // code equal to currentLanguage ("es") leaves the configuration as it is and only saves
        // the code.
        if (langLocale != currentLanguage) {
            locale = Locale(langLocale)
            val res: Resources = resources
            val dm = res.displayMetrics
            val conf = res.configuration
            // API 24 and later use a LocaleList and also set it as the process default; older
            // versions set the single locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val localeList = LocaleList(locale)
                LocaleList.setDefault(localeList)
                conf.setLocales(localeList)
            } else {
                conf.locale = locale
            }
            // updateConfiguration changes the shared Resources in place, so this screen and the
            // next ones load their strings in the new locale.
            res.updateConfiguration(conf, dm)
            getPreferences(this).edit()
                .putString("userLanguage", langLocale).apply()
        } else {
            getPreferences(this).edit()
                .putString("userLanguage", langLocale).apply()
        }
    }
}
