/*
 * Exposes Recommended entries to the UI through a RecommendedRepository built in init. The full
 * list is queried once, and that one LiveData is returned on each getRecommendeds call, while
 * single entries are looked up by id per call.
 */
package com.renvinex.audioguiaarchidiocesis.data.model

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.renvinex.audioguiaarchidiocesis.data.entity.Recommended
import com.renvinex.audioguiaarchidiocesis.data.repository.RecommendedRepository

class RecommendedViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: RecommendedRepository
    private val recommendeds: LiveData<List<Recommended>>

    init {
        repository = RecommendedRepository(application)
        recommendeds = repository.getRecommendeds()
    }

    fun getRecommendeds(): LiveData<List<Recommended>> {
        return this.recommendeds
    }

    /**
     * Returns before the background insert has run.
     */
    fun saveRecommended(recommended: Recommended) {
        repository.insert(recommended)

    }

    fun getRecommended(idRecommended: Long): LiveData<Recommended> {
       return repository.getRecommendedById(idRecommended)
    }
}
