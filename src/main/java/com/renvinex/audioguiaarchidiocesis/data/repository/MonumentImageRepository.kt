/*
 * Reaches the MonumentImage DAO through the AudioguiaArchidiocesisDatabase instance and wraps it
 * for the view model. Inserts go through an AsyncTask so the write runs off the calling thread,
 * and reads return the DAO's LiveData directly. When no database or DAO is available, every read
 * falls back to an empty MutableLiveData and every insert is skipped.
 */
package com.renvinex.audioguiaarchidiocesis.data.repository

import android.app.Application
import android.os.AsyncTask

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.renvinex.audioguiaarchidiocesis.data.dao.MonumentImageDao
import com.renvinex.audioguiaarchidiocesis.data.database.AudioguiaArchidiocesisDatabase
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentImage

class MonumentImageRepository(application: Application) {

    /**
     * Null when getInstance returned null or gave no DAO; every method checks it before use.
     */
    private val monumentImageDao: MonumentImageDao?

    private class InsertAsyncTask(private val  monumentImageDao: MonumentImageDao) : AsyncTask<MonumentImage, Void, Void?>() {
        override fun doInBackground(vararg monumentImages: MonumentImage): Void? {
            for (monumentImage in monumentImages){
                monumentImageDao.insert(monumentImage)
            }
            return null
        }
    }

    init {
        val database: AudioguiaArchidiocesisDatabase? = AudioguiaArchidiocesisDatabase.getInstance(application)
        monumentImageDao = database?.monumentImageDao()
    }

    fun insert(monumentImage: MonumentImage) {
        if(monumentImageDao != null) InsertAsyncTask(monumentImageDao).execute(monumentImage)

    }

    fun getMonumentImage(idMonumentImage: Long): LiveData<MonumentImage>{
        return monumentImageDao?.getMonumentImageById(idMonumentImage) ?: MutableLiveData()
    }

    fun getMonumentImages(idMonumentPoint: Long): LiveData<List<MonumentImage>>{
        return monumentImageDao?.getMonumentImages(idMonumentPoint) ?: MutableLiveData()
    }

}
