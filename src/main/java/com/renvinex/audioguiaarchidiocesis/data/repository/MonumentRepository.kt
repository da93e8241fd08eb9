/*
 * Wraps the monument DAO from monumentDBDao, giving the view model a background insert and three
 * LiveData queries: all monuments, one by id, and one monument with its MonumentMonumentPoints.
 * The DAO is read once in init. If it is null, inserts are skipped and every query returns an
 * empty MutableLiveData that never receives a value.
 */
package com.renvinex.audioguiaarchidiocesis.data.repository

import android.app.Application
import android.os.AsyncTask

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.renvinex.audioguiaarchidiocesis.data.dao.MonumentDao
import com.renvinex.audioguiaarchidiocesis.data.database.AudioguiaArchidiocesisDatabase
import com.renvinex.audioguiaarchidiocesis.data.entity.Monument
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentMonumentPoints

class MonumentRepository(application: Application) {

    private val monumentDao: MonumentDao?

    private class InsertAsyncTask(private val  monumentDao: MonumentDao) : AsyncTask<Monument, Void, Void?>() {
        override fun doInBackground(vararg monument: Monument): Void? {
            for (monumentDB in monument){
                monumentDao.insert(monumentDB)
            }
            return null
        }
    }

    init {
        val database: AudioguiaArchidiocesisDatabase? = AudioguiaArchidiocesisDatabase.getInstance(application)
       monumentDao = database?.monumentDBDao()
    }

    /**
     * execute returns immediately, and the row is written later on the task's background thread.
     * Nothing reports completion or failure back to the caller.
     */
    fun insert(monument: Monument) {
        if(monumentDao != null) InsertAsyncTask(monumentDao).execute(monument)

    }

    fun getMonuments(): LiveData<List<Monument>> {
        return monumentDao?.getMonuments() ?: MutableLiveData()
    }

    fun getMonument(idMonument: Long): LiveData<Monument> {
        return monumentDao?.getMonumentById(idMonument) ?: MutableLiveData()
    }

    fun getMonumentMonumentPoints(idMonument: Long): LiveData<MonumentMonumentPoints> {
        return monumentDao?.getMonumentMonumentPoints(idMonument) ?: MutableLiveData()
    }

}
