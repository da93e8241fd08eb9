/*
 * Wraps the MonumentPoint DAO obtained from AudioguiaArchidiocesisDatabase.getInstance. Insert
 * hands the point to an AsyncTask that writes it on a background thread, and getMonumentPoint
 * returns the DAO's LiveData for an id.
 */
package com.renvinex.audioguiaarchidiocesis.data.repository

import android.app.Application
import android.os.AsyncTask

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.renvinex.audioguiaarchidiocesis.data.dao.MonumentPointDao
import com.renvinex.audioguiaarchidiocesis.data.database.AudioguiaArchidiocesisDatabase
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentPoint

class MonumentPointRepository(application: Application) {

    private val monumentPointDao: MonumentPointDao?

    private class InsertAsyncTask(private val  monumentPointDao: MonumentPointDao) : AsyncTask<MonumentPoint, Void, Void?>() {
        // Receives the varargs given to execute; insert passes exactly one point, but the loop
        // writes any number in order.
        override fun doInBackground(vararg monumentPoints: MonumentPoint): Void? {
            for (monumentPoint in monumentPoints){
                monumentPointDao.insert(monumentPoint)
            }
            return null
        }
    }

    init {
        val database: AudioguiaArchidiocesisDatabase? = AudioguiaArchidiocesisDatabase.getInstance(application)
        monumentPointDao = database?.monumentPointDao()
    }

    fun insert(monumentPoint: MonumentPoint) {
        if(monumentPointDao != null) InsertAsyncTask(monumentPointDao).execute(monumentPoint)

    }

    fun getMonumentPoint(idMonumentPoint: Long): LiveData<MonumentPoint> {
        // Without a DAO this is an empty MutableLiveData that never emits, so observers see
        // nothing rather than a null result.
        return monumentPointDao?.getMonumentPointById(idMonumentPoint) ?: MutableLiveData()
    }
}
