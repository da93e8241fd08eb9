/*
 * Holds the MonumentImage given to its constructor and, when the pager asks for a view, inflates
 * item_view_pager as an ImageView and fills it from the downloaded file.
 */
package com.renvinex.audioguiaarchidiocesis.ui.fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.renvinex.audioguiaarchidiocesis.R
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentImage

import java.io.File

/**
 * One gallery page: the image's file under the external files folder, or nothing if it is missing.
 */
class ScreenSlidePageFragment(private val image: MonumentImage) : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val imageView = inflater.inflate(R.layout.item_view_pager, container, false) as ImageView
        val file = File(requireContext().getExternalFilesDir("/"), image.path)
        if (file.exists()) {
            // decodeFile yields null for a file it cannot decode, which leaves the page blank,
            // just as a missing file does.
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
        }
        return imageView
    }
}
