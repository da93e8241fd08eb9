/*
 * Exposes monuments to the UI through a MonumentRepository built in init. The full monument list
 * is queried once at construction, and the same LiveData is handed to every caller. Single
 * monuments and their MonumentMonumentPoints are fetched from the repository on each call.
 */
package com.renvinex.audioguiaarchidiocesis.data.model

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.renvinex.audioguiaarchidiocesis.data.entity.Monument
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentMonumentPoints
import com.renvinex.audioguiaarchidiocesis.data.repository.MonumentRepository

class MonumentViewModel (application: Application) : AndroidViewModel(application){
    private val repository: MonumentRepository
    private val monuments: LiveData<List<Monument>>

    init {
        repository = MonumentRepository(application)
        monuments = repository.getMonuments()
    }

    fun getMonuments():  LiveData<List<Monument>>{
        return this.monuments
    }

    /**
     * Returns before the background insert completes.
     */
    fun saveMonument(monument: Monument) {
        repository.insert(monument)
    }

    fun getMonument(idMonument: Long): LiveData<Monument> {
        return repository.getMonument(idMonument)
    }

    fun getMonumentMonumentPoints(idMonument: Long) : LiveData<MonumentMonumentPoints>{
        return repository.getMonumentMonumentPoints(idMonument)
    }

}
