/*
 * Passes monument point saves and id lookups to a MonumentPointRepository created once per view
 * model, returning the repository's LiveData unchanged.
 */
package com.renvinex.audioguiaarchidiocesis.data.model

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentPoint
import com.renvinex.audioguiaarchidiocesis.data.repository.MonumentPointRepository

class MonumentPointViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: MonumentPointRepository

    init {
        repository = MonumentPointRepository(application)
    }

    /**
     * The insert runs on a background task, so this returns before the point is stored.
     */
    fun saveMonumentPoint(monumentPoint: MonumentPoint) {
        repository.insert(monumentPoint)
    }

    fun getMonumentPoint(idMonumentPoint: Long): LiveData<MonumentPoint>{
        return repository.getMonumentPoint(idMonumentPoint)
    }
}
