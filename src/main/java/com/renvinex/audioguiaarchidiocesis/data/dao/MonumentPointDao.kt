/*
 * Declares Room access to single monument points. Lists of points are read through
 * MonumentDao.getMonumentMonumentPoints instead.
 */
package com.renvinex.audioguiaarchidiocesis.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentPoint

@Dao
interface MonumentPointDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(monumentPoint: MonumentPoint)

    @Update
    fun update(vararg monumentPoint: MonumentPoint)

    @Delete
    fun delete(vararg monumentPoint: MonumentPoint)

    /**
     * Emits null when no point has this id, and emits again whenever the monument_point table
     * changes.
     */
    @Query("SELECT * FROM " + MonumentPoint.TABLE_NAME + " WHERE id = :idMonumentPoint")
    fun getMonumentPointById(idMonumentPoint: Long): LiveData<MonumentPoint>

}
