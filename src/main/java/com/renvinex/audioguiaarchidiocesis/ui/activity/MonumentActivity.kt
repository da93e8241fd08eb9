/*
 * Shows the points of one monument as a two-column grid, styled by the app's childish flag, with a
 * settings button and a tap-through to a detail screen. onCreate reads ID_APP from the intent and
 * loads the background, logo and settings icon from Preferences for that id. It also sets up the
 * layout manager. onResume attaches an observer to the ViewModel's monument-with-points LiveData.
 * Each non-null value stores the monument and its points and builds a new adapter. Tapping a point
 * opens MonumentDetailActivity with the app id and the index the adapter reports.
 */
package com.renvinex.audioguiaarchidiocesis.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvinex.audioguiaarchidiocesis.R
import com.renvinex.audioguiaarchidiocesis.data.entity.Monument
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentMonumentPoints
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentPoint
import com.renvinex.audioguiaarchidiocesis.data.model.MonumentPointViewModel
import com.renvinex.audioguiaarchidiocesis.data.model.MonumentViewModel
import com.renvinex.audioguiaarchidiocesis.ui.adapter.MonumentPointAdapter
import com.renvinex.audioguiaarchidiocesis.util.Preferences

class MonumentActivity : AppCompatActivity() {

    /**
     * Both ViewModels are created lazily by viewModels(), scoped to this activity, and survive
     * configuration changes.
     */
    private val monumentViewModel: MonumentViewModel by viewModels()
    private val monumentPointViewModel: MonumentPointViewModel by viewModels()
    private lateinit var ivLogo: ImageView
    private lateinit var ibMonumentlistMenu: ImageButton
    /**
     * monument and monumentPointList are assigned only in the observer, so showRecyclerView must
     * not run before the first non-null value arrives.
     */
    private lateinit var monument: Monument
    private lateinit var monumentPointList: List<MonumentPoint>
    private lateinit var tvText: TextView
    private lateinit var rvPoints: RecyclerView
    var appId: Long = 0
    /**
     * Kept as a field because the logo resource id is passed to the adapter later, in
     * showRecyclerView.
     */
    private var drawableResIdIcon = 0
    private var childish = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_monument)

        // Falls back to 0 when the extra is missing, and that id is then used for every
        // Preferences lookup and the data query.
        appId = intent.getLongExtra("ID_APP", 0)

        childish = Preferences.getItschildish(appId)

        val resourceName = Preferences.getBackgroundBlack(appId)
        val drawableResourceId =
            this.resources.getIdentifier(resourceName, "drawable", this.packageName)
        val cl: View = this.findViewById(R.id.cl_monument_main)
        cl.rootView.setBackgroundResource(drawableResourceId)

        ivLogo = findViewById(R.id.iv_monument_logo)
        ibMonumentlistMenu = findViewById(R.id.ib_monument_menu)
        tvText = findViewById(R.id.tv_monument_start)
        rvPoints = findViewById(R.id.rv_monument_recycler)

        val icon = Preferences.getIcon(appId)
        drawableResIdIcon = resources.getIdentifier(icon, "drawable", packageName)
        ivLogo.setImageResource(drawableResIdIcon)
        val iconSetting = Preferences.getIconSetting(appId)
        val drawableResIdSetting = this.resources
            .getIdentifier(iconSetting, "drawable", this.packageName)
        ibMonumentlistMenu.setImageResource(drawableResIdSetting)
        // Settings opens with the same app id; this activity is not finished, so Back returns
        // here.
        ibMonumentlistMenu.setOnClickListener {
            val intent = Intent(this@MonumentActivity, SettingsActivity::class.java)
            intent.putExtra("ID_APP", appId)
            startActivity(intent)
        }
        // The two-column layout manager is set once here, before any adapter exists; later
        // adapters reuse it.
        rvPoints.layoutManager = GridLayoutManager(rvPoints.context, 2)

        // In childish mode the menu button gets a white rounded rectangle. The eight radii are an
        // x/y pair for each of the four corners, all 30 px.
        if (childish) {
            TextViewCompat.setTextAppearance(tvText, R.style.textTitleChildish)
            ibMonumentlistMenu.setBackgroundColor(Color.WHITE)
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.RECTANGLE
            shape.setColor(Color.WHITE)
            val strokeWidth = 1
            val strokeColor = Color.WHITE
            shape.setStroke(strokeWidth, strokeColor) //line border
            val radius = 30f
            shape.cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
            ibMonumentlistMenu.background = shape
        }
    }

    override fun onResume() {
        super.onResume()

        // The observer is tied to this activity's lifecycle, so LiveData delivers its latest value
        // once the screen is active.
        addObserverMonument()
    }

    /**
     * Observa el monumento con sus puntos y muestra la lista cuando llegan
     */
    private fun addObserverMonument() {

        val myMonumentObserver = Observer { monumentWithPoints: MonumentMonumentPoints? ->
            if (monumentWithPoints != null) {
                monument = monumentWithPoints.monument
                monumentPointList = monumentWithPoints.monumentPoints
                showRecyclerView()
            }
        }

        // Get LiveData from ViewModel
        monumentViewModel.getMonumentMonumentPoints(appId).observe(this, myMonumentObserver)
    }

    /**
     * Carga los datos en el RecyclerView usando el adapter
     */
    fun showRecyclerView() {
        // A new adapter is built for each emission and replaces the previous one, so the grid
        // always reflects the latest monument and point list.
        val monumentPointAdapter =
            MonumentPointAdapter(
                this,
                monument,
                monumentPointList,
                drawableResIdIcon,
                childish
            )
        rvPoints.adapter = monumentPointAdapter
        // The click callback is set on the new adapter right after it is attached, and it forwards
        // the index the adapter reports.
        monumentPointAdapter.onItemClick = { index: Int ->
            openDetail(index)
        }
    }

    /**
     * NAVEGACIÓN
     */
    fun openDetail(index: Int){
        // The detail screen receives the app id and the tapped index as the extras ID_APP and
        // INDEX.
        val intent = Intent(this, MonumentDetailActivity::class.java)
        intent.putExtra("ID_APP", appId)
        intent.putExtra("INDEX", index)
        startActivity(intent)
    }

}
