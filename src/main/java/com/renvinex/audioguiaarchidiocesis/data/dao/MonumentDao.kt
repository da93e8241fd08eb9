/*
 * Declares Room access to the monument table. Writes take one or several rows. Reads return
 * LiveData, which emits again whenever the table changes.
 */
package com.renvinex.audioguiaarchidiocesis.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.renvinex.audioguiaarchidiocesis.data.entity.Monument
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentMonumentPoints

@Dao
interface MonumentDao {

    /**
     * Inserting a monument whose id already exists replaces that row instead of raising a conflict
     * error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(monument: Monument)

    @Update
    fun update(vararg monument: Monument)

    @Delete
    fun delete(vararg monument: Monument)

    /**
     * Monuments whose active value is not 1 are left out. Rows with equal ordermonument come back
     * in no defined order.
     */
    @Query("SELECT * FROM " + Monument.TABLE_NAME + " WHERE active = 1 ORDER BY ordermonument ASC")
    fun getMonuments(): LiveData<List<Monument>>

    @Query("SELECT * FROM " + Monument.TABLE_NAME + " WHERE id = :idMonument")
    fun getMonumentById(idMonument: Long): LiveData<Monument>

    @Transaction
    @Query("SELECT * FROM " + Monument.TABLE_NAME + " WHERE id = :idMonument")
    fun getMonumentMonumentPoints(idMonument: Long): LiveData<MonumentMonumentPoints>
}
