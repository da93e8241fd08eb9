/*
 * Feeds a RecyclerView-based pager with one page per MonumentImage. Each holder decodes the file
 * found at destinationPath joined with the image's relative path and shows it in ivSliderImage.
 * onBindViewHolder passes the shared destinationPath to bind for each position.
 */
package com.renvinex.audioguiaarchidiocesis.ui.adapter

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.renvinex.audioguiaarchidiocesis.R
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentImage

import java.io.File

class ViewPagerAdapter(private val images: List<MonumentImage>, private val destinationPath: String) : RecyclerView.Adapter<ViewPagerAdapter.ViewPagerHolder>() {

    /**
     * Looks up ivSliderImage once per holder, because bind may run many times as the holder is
     * reused.
     */
    class ViewPagerHolder(itemView: View):RecyclerView.ViewHolder(itemView){
            private val ivSliderImage = itemView.findViewById<ImageView>(R.id.ivSliderImage)
        fun bind(image:MonumentImage, destinationPath: String){
            // For example, destinationPath "/a" and image.path "b.jpg" produce "/a/b.jpg".
            val path = destinationPath + File.separator + image.path
            val file = File(path)
            // When the file does not exist, the ImageView is cleared, so a recycled holder shows no
            // earlier page's picture.
            if (file.exists()) {
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                ivSliderImage.setImageBitmap(bitmap)
            } else {
                ivSliderImage.setImageDrawable(null)
            }
        }

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPagerHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_view_pager, parent, false)
        return ViewPagerHolder(view)
    }

    /**
     * The position must lie within images, and every page is given the same destinationPath.
     */
    override fun onBindViewHolder(holder: ViewPagerHolder, position: Int) = holder.bind(images[position],destinationPath)

    override fun getItemCount() = images.size


}
