/*
 * Passes monument image saves and lookups from the UI to a MonumentImageRepository built once with
 * the view model; lookups return the repository's LiveData unchanged, one query per call.
 */
package com.renvinex.audioguiaarchidiocesis.data.model

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentImage
import com.renvinex.audioguiaarchidiocesis.data.repository.MonumentImageRepository

class MonumentImageViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: MonumentImageRepository

    init {
        repository = MonumentImageRepository(application)
    }

    /**
     * Returns before the row is written, since the repository inserts on a background task.
     */
    fun saveMonumentImage(monumentImage: MonumentImage) {
        repository.insert(monumentImage)
    }

    fun getMonumentImage(idMonumentImage: Long): LiveData<MonumentImage>{
        return repository.getMonumentImage(idMonumentImage)
    }

    fun getMonumentImages(idMonumentPoint: Long): LiveData<List<MonumentImage>> {
        return repository.getMonumentImages(idMonumentPoint)
    }
}
