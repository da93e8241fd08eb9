/*
 * Binds monument points to list rows that show each point's order number, title and picture,
 * tinted with the parent monument's color. The childish flag picks the row layout in
 * onCreateViewHolder. In onBindViewHolder it also adds text styles and rounded colored
 * backgrounds. Pictures are read from the app's external files directory, with drawableResIdIcon
 * as the fallback, and row taps are passed to onItemClick.
 */
package com.renvinex.audioguiaarchidiocesis.ui.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.renvinex.audioguiaarchidiocesis.R
import com.renvinex.audioguiaarchidiocesis.data.entity.Monument
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentPoint

import java.io.File

class MonumentPointAdapter(private val context: Context, private val monument: Monument, private val monumentPoints: List<MonumentPoint>, private val drawableResIdIcon: Int,private val childish: Boolean):RecyclerView.Adapter<MonumentPointAdapter.ViewHolder>() {

    /**
     * Receives the row position captured when the row was bound; while it is null, taps do
     * nothing.
     */
    var onItemClick : ((Int) -> Unit)? = null
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val ivImage: ImageView = itemView.findViewById<ImageView>(R.id.iv_monumentpoint_image)
        val tvName = itemView.findViewById<TextView>(R.id.tv_monumentpoint_name)
        val tvNumber = itemView.findViewById<TextView>(R.id.tv_monumentpoint_number)
        val clMonumentpoint = itemView.findViewById<ConstraintLayout>(R.id.cl_monumentpoint)

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        // In childish mode the default layout is inflated and then replaced. Both layouts must
        // contain the four ids that ViewHolder looks up.
        var view: View = inflater.inflate(R.layout.adapter_monument_point, parent, false)
        if (childish){
            view = inflater.inflate(R.layout.adapter_monument_point_childest, parent, false)
        }
        return ViewHolder(view)

    }

    override fun getItemCount(): Int  = monumentPoints.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val monumentPoint = monumentPoints[position]
        holder.tvName.text = monumentPoint.title
        holder.tvNumber.text = monumentPoint.ordermonumentpoint.toString()
        var color = monument.color
        // A six-character value is taken as hex without a '#', so "1A2B3C" becomes "#1A2B3C". Any
        // other length goes to Color.parseColor as stored, which throws IllegalArgumentException
        // if it cannot parse it.
        if (color.length == 6){
            color = "#$color"
        }
        val parsedColor: Int = Color.parseColor(color)
        holder.tvNumber.setBackgroundColor(parsedColor)


        val path: String? = monumentPoint.imagepath

        if (!path.isNullOrEmpty()) {
            // The stored path is relative to the app's external files directory. For example,
            // "points/p1.jpg" is joined after that directory and a separator.
            val path = context.getExternalFilesDir("/")?.absolutePath + File.separator + monumentPoint.imagepath
            val file = File(path)

            if (file.exists()) {
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                holder.ivImage.setImageBitmap(bitmap)

            }else {
                // A missing file and a null or empty path both show drawableResIdIcon, so a
                // recycled row never keeps another point's picture.
                holder.ivImage.setImageResource(drawableResIdIcon)
            }
        }else{
            holder.ivImage.setImageResource(drawableResIdIcon)
        }
        if (childish) { // if it has childest mode activated
            TextViewCompat.setTextAppearance(holder.tvName, R.style.namePointChildish)
            TextViewCompat.setTextAppearance(holder.tvNumber, R.style.textNumberChildish)

            holder.tvName.setBackgroundColor(parsedColor)

            holder.clMonumentpoint.setBackgroundColor(parsedColor)
            // Clips the row's children to the outline of its background, and the rounded shape set
            // below supplies that outline.
            holder.clMonumentpoint.clipToOutline = true

            // Each view gets its own GradientDrawable: a rectangle with a 30-pixel corner radius,
            // filled and outlined 1 pixel wide in the monument color.
            val shapeContent = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(parsedColor)
                setStroke(1, parsedColor)
                cornerRadius = 30f

            }
            holder.clMonumentpoint.background = shapeContent

            val shapeNumber = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(parsedColor)
                setStroke(1, parsedColor)
                cornerRadius = 30f

            }
            holder.tvNumber.background = shapeNumber

            val shapeName = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(parsedColor)
                setStroke(1, parsedColor)
                cornerRadius = 30f
            }
            holder.tvName.background = shapeName
        }

        holder.itemView.setOnClickListener {
            onItemClick?.invoke(position)
        }
    }


}
