package com.renvinex.audioguiaarchidiocesis.ui.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvinex.audioguiaarchidiocesis.R
import com.renvinex.audioguiaarchidiocesis.data.entity.Monument
import com.renvinex.audioguiaarchidiocesis.data.entity.Recommended
import com.renvinex.audioguiaarchidiocesis.data.model.MonumentViewModel
import com.renvinex.audioguiaarchidiocesis.data.model.RecommendedViewModel
import com.renvinex.audioguiaarchidiocesis.ui.adapter.RecommendedAdapter
import com.renvinex.audioguiaarchidiocesis.util.Preferences
import com.renvinex.audioguiaarchidiocesis.util.format

/**
 * Pantalla de interfaz "Ajustes".
 *
 * En esta interfaz se muestran los enlaces recomendados y se
 * da acceso a las opciones de ajustes
 * @see RecommendedAdapter
 */
class SettingsActivity : AppCompatActivity() {
    private lateinit var ibSettingsClose: ImageButton
    private lateinit var bSettingsGosettings: Button
    private lateinit var llSettingsLine: LinearLayout
    private lateinit var tvSettingsEnlaces: TextView
    private lateinit var rvSettingsRecommended: RecyclerView
    private lateinit var tvSettingsCredits: TextView

    /// Monumento presentado en la interfaz.
    private lateinit var monument: Monument
    /// Color principal del monumento.
    private var colorMonument: Int = 0
    /// Indica si la aplicación es para niños.
    private var childish: Boolean = false
    /// Lista de enlaces recomendados para la interfaz.
    private lateinit var listRecommended: List<Recommended>
    /// Identificador del icono que se pasa al adaptador de recomendados.
    private var drawableResIdIcon: Int = 0

    /// ViewModel del monumento correspondiente a esta interfaz.
    private val monumentViewModel: MonumentViewModel by viewModels()
    private val recommendedViewModel: RecommendedViewModel by viewModels()

    /// Identificador de la aplicación recibido en el intent.
    var appId: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        // Recuperar appid del monumento actual
        appId = intent.getLongExtra("ID_APP", 0)
        // Recuperar de las preferencias si es para niños
        childish = Preferences.getItschildish(appId)
        if (childish) {
            val backgroundBlack = Preferences.getBackgroundBlack(appId)
            // getIdentifier returns 0 when no drawable has that name, and setBackgroundResource(0)
            // then leaves the root without a background.
            val drawableResIdBack = resources.getIdentifier(backgroundBlack, "drawable", packageName)
            val clChild = findViewById<View>(R.id.cl_settings)
            // The image goes on the window's root view so it covers the whole screen, and the
            // container is made transparent so it shows through.
            clChild.rootView.setBackgroundResource(drawableResIdBack)
            clChild.setBackgroundColor(Color.TRANSPARENT)
        }

        // Enlazar elementos de la interfaz
        ibSettingsClose = findViewById(R.id.ib_settings_close)
        bSettingsGosettings = findViewById(R.id.b_settings_gosettings)
        llSettingsLine = findViewById(R.id.ll_settings_line)
        tvSettingsEnlaces = findViewById(R.id.tv_settings_enlaces)
        rvSettingsRecommended = findViewById(R.id.rv_settings_recommended)
        tvSettingsCredits = findViewById(R.id.tv_settings_credits)

        // Cargar iconos
        val icon: String = Preferences.getIcon(appId)
        drawableResIdIcon = resources.getIdentifier(icon, "drawable", packageName)
        val closeIcon: String = Preferences.getCloseIcon(appId)
        val drawableResIdClose = resources.getIdentifier(closeIcon, "drawable", packageName)
        ibSettingsClose.setImageResource(drawableResIdClose)
        ibSettingsClose.setOnClickListener { finish() }

        // Añadir año dinámicamente al título de créditos
        val currentDate = System.currentTimeMillis()
        // This is the four-digit year from the device clock when the screen is created.
        val dateFormat = format(currentDate, "yyyy")
        tvSettingsCredits.text = getString(R.string.credits, dateFormat)

        // Configurar vista
        addObserverMonument()
        bSettingsGosettings.setOnClickListener() {
            val intent = Intent(this, SettingsOptionsActivity::class.java)
            // The same app id is forwarded under the same key.
            intent.putExtra("ID_APP", appId)
            startActivity(intent)
        }
        if (childish) {
            TextViewCompat.setTextAppearance(bSettingsGosettings, R.style.textTitleChildish)
            TextViewCompat.setTextAppearance(tvSettingsEnlaces, R.style.subtitleChildish)
            TextViewCompat.setTextAppearance(tvSettingsCredits, R.style.subcreditsChildish)
            val drawable = resources.getDrawable(R.drawable.flecha_negra, null)
            bSettingsGosettings.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
        }

        // Lista de recomendados en vertical
        rvSettingsRecommended.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // This is registered after drawableResIdIcon and the layout manager are set, because each
        // emitted list builds an adapter that needs them.
        addObserverRecommended()
    }

    /**
     * Obtener la lista de recomendados y mostrarla por pantalla.
     */
    private fun addObserverRecommended() {
        recommendedViewModel.getRecommendeds().observe(this) { recommendedList ->
            recommendedList?.let {
                this.listRecommended = it
                showRecyclerView() // Mostrar los datos en el RecyclerView
            }
        }
    }

    /**
     * Muestra las imágenes y URL en el RecyclerView
     *
     * Usa el [RecommendedAdapter] para mostrarse en pantalla.
     * Ejecuta [openURL] para redirigir al navegador.
     */
    fun showRecyclerView() {
        // A new adapter is built for every emitted list, so click positions always index the list
        // stored just before it.
        val recommendedListAdapter = RecommendedAdapter(this, listRecommended, drawableResIdIcon)
        rvSettingsRecommended.adapter = recommendedListAdapter
        recommendedListAdapter.onItemClick = { position ->
            openURL(position)
        }
    }

    /**
     * Obtener el monumento y llamar el método de personalización de la interfaz.
     */
    private fun addObserverMonument() {
        monumentViewModel.getMonument(appId).observe(this) { currentMonument ->
            currentMonument?.let {
                this.monument = it
                customizeInterface()
            }
        }
    }

    /**
     * Aplicar algunos cambios a la interfaz de forma dinámica:
     * - Colores
     */
    private fun customizeInterface() {
        val primaryColor = monument.color
        // Color.parseColor needs a leading '#', so a bare six-digit hex such as "1A2B3C" becomes
        // "#1A2B3C". Any other length is passed unchanged and must already parse, such as
        // "#1A2B3C" or "#AA1A2B3C"; otherwise parseColor throws IllegalArgumentException.
        colorMonument = Color.parseColor( if (primaryColor.length == 6) "#"+primaryColor  else primaryColor)
        llSettingsLine.setBackgroundColor(colorMonument)
    }

    /**
     * Abrir la URL seleccionada en un navegador web.
     *
     * @param position: Posición del elemento seleccionado en la lista.
     */
    fun openURL(position: Int) {
        val recommended = listRecommended[position]
        val url = recommended.url
        // startActivity throws ActivityNotFoundException if no installed app handles this URI.
        val intentUrl = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intentUrl)
    }
}
