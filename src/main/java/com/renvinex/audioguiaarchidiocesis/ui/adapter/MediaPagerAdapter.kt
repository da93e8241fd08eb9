/*
 * Builds one ImageView per MonumentImage for a ViewPager, decoding the file at destinationPath
 * joined with the image's relative path. The ImageView is both the page and the key object
 * returned to the pager, and isViewFromObject and destroyItem rely on that.
 */
package com.renvinex.audioguiaarchidiocesis.ui.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentImage

import java.io.File

open class MediaPagerAdapter(val context: Context, val images: List<MonumentImage>, val destinationPath: String) :
    PagerAdapter() {



    interface Callbacks {
        fun onImageClicked(position: Int)
    }

    override fun isViewFromObject(view: View, obj: Any) = (obj as View) == view


    override fun getCount() = images.size


    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val imageView = ImageView(context)

        val image = images[position]
        // For example, destinationPath "/x" and image.path "a.jpg" give "/x/a.jpg".
        val path = destinationPath + File.separator + image.path
        val file = File(path)
        // A missing file leaves the page as an empty ImageView.
        if (file.exists()) {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            imageView.setImageBitmap(bitmap)
        }
        container.addView(imageView, 0)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }


}
