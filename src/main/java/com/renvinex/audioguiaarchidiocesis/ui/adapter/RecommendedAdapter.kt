/*
 * Shows each Recommended item as a single image in a RecyclerView and reports taps by position.
 * The image is decoded from imagepath under the app's external files directory. When imagepath is
 * null or empty, or the file does not exist, drawableResIdIcon is shown instead.
 */
package com.renvinex.audioguiaarchidiocesis.ui.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.renvinex.audioguiaarchidiocesis.R
import com.renvinex.audioguiaarchidiocesis.data.entity.Recommended

import java.io.File

class RecommendedAdapter constructor(
    private val context: Context,
    private val recommendeds: List<Recommended>,
    private val drawableResIdIcon: Int,
) : RecyclerView.Adapter<RecommendedAdapter.ViewHolder>() {

    /**
     * Set by the host; it gets the position the row had when it was bound, and taps are ignored
     * while it is null.
     */
    var onItemClick: ((Int) -> Unit)? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImage: ImageView = itemView.findViewById<ImageView>(R.id.iv_recommended)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.adapter_recommended, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = recommendeds.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val recommended = recommendeds[position]

        val path: String? = recommended.imagepath

        if (!path.isNullOrEmpty()) {
            // For example, imagepath "rec/a.png" resolves to that directory, then a separator,
            // then "rec/a.png".
            val path =
                context.getExternalFilesDir("/")?.absolutePath + File.separator + recommended.imagepath
            val file = File(path)

            if (file.exists()) {
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                holder.ivImage.setImageBitmap(bitmap)

            } else {
                // Setting the fallback in both branches keeps a recycled row from showing an
                // earlier item's picture.
                holder.ivImage.setImageResource(drawableResIdIcon)
            }
        } else {
            holder.ivImage.setImageResource(drawableResIdIcon)
        }

        holder.itemView.setOnClickListener {
            onItemClick?.invoke(position)

        }

    }
}
