/*
 * Supplies an AdapterView with one image per language, where the Language's image field names a
 * drawable. getView fetches the LayoutInflater once, inflates item_language only when no recycled
 * view is passed in, and sets the picture on every call.
 */
package com.renvinex.audioguiaarchidiocesis.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.renvinex.audioguiaarchidiocesis.R
import com.renvinex.audioguiaarchidiocesis.util.Language

import java.util.ArrayList

class LanguageAdapter constructor(
    private val context: Context,
    private val languages: ArrayList<Language>
) : BaseAdapter() {

    /**
     * Overwritten by each getView call, so it only ever refers to the last bound row.
     */
    private lateinit var imageView : ImageView
    private var layoutInflater : LayoutInflater? = null

    override fun getCount(): Int {
        return languages.size
    }

    override fun getItem(position: Int): Language {
        return languages[position]
    }

    override fun getItemId(position: Int): Long {
        // Every position reports the same id, 0.
        return 0L
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView: View? = convertView
        // A position outside languages throws IndexOutOfBoundsException here, before any view
        // work.
        val language = languages[position]
        if (layoutInflater == null) {
            layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }

        if (convertView == null) {
            convertView = layoutInflater!!.inflate(R.layout.item_language, null)
        }

        imageView = convertView!!.findViewById<ImageView>(R.id.iv_item_language)

        // getIdentifier yields 0 when no drawable matches language.image.
        val imageId: Int =
            context.resources.getIdentifier(language.image, "drawable", context.packageName)

        imageView.setImageResource(imageId)
        return convertView
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivLanguage: ImageView = itemView.findViewById(R.id.iv_item_language)
    }

}
