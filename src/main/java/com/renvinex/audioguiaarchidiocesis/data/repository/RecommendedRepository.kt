/*
 * Wraps the Recommended DAO obtained from AudioguiaArchidiocesisDatabase.getInstance. Insert
 * queues the entry on an AsyncTask so the DAO write runs off the calling thread, and the list and
 * by-id queries return the DAO's LiveData as is.
 */
package com.renvinex.audioguiaarchidiocesis.data.repository

import android.app.Application
import android.os.AsyncTask

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.renvinex.audioguiaarchidiocesis.data.dao.RecommendedDao
import com.renvinex.audioguiaarchidiocesis.data.database.AudioguiaArchidiocesisDatabase
import com.renvinex.audioguiaarchidiocesis.data.entity.Recommended

class RecommendedRepository(application: Application) {

    /**
     * Stays null if the database instance is null; insert then does nothing, and both queries
     * return an empty MutableLiveData that never emits.
     */
    private val recommendedDao: RecommendedDao?

    private class InsertAsyncTask(private val  recommendedDao: RecommendedDao) : AsyncTask<Recommended, Void, Void?>() {
        // Inserts every vararg passed to execute, one at a time in order.
        override fun doInBackground(vararg recommended: Recommended): Void? {
            for (recommendedDB in recommended){
                recommendedDao.insert(recommendedDB)
            }
            return null
        }
    }

    init {
        val database: AudioguiaArchidiocesisDatabase? = AudioguiaArchidiocesisDatabase.getInstance(application)
        recommendedDao = database?.recommendedDao()
    }

    fun insert(recommended: Recommended) {
        if(recommendedDao != null) InsertAsyncTask(recommendedDao).execute(recommended)

    }

    fun getRecommendeds(): LiveData<List<Recommended>> {
        return recommendedDao?.getRecommendeds() ?: MutableLiveData()
    }

    fun getRecommendedById(idRecommended: Long): LiveData<Recommended> {
        return recommendedDao?.getRecommendedById(idRecommended) ?: MutableLiveData()
    }


}
