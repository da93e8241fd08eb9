/*
 * Declares Room access to recommended entries, mirroring the monument DAO but listing entries in
 * descending order.
 */
package com.renvinex.audioguiaarchidiocesis.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.renvinex.audioguiaarchidiocesis.data.entity.Recommended

@Dao
interface RecommendedDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(recommended: Recommended)

    @Update
    fun update(vararg recommended: Recommended)

    @Delete
    fun delete(vararg recommended: Recommended)

    /**
     * Sorted descending, so the highest orderrecommended comes first. Only rows with active = 1
     * are returned.
     */
    @Query("SELECT * FROM " + Recommended.TABLE_NAME + " WHERE active = 1 ORDER BY orderrecommended DESC")
    fun getRecommendeds(): LiveData<List<Recommended>>

    /**
     * Does not filter on active, so an inactive entry can still be found by id.
     */
    @Query("SELECT * FROM " + Recommended.TABLE_NAME + " WHERE id = :idRecommended")
    fun getRecommendedById(idRecommended: Long): LiveData<Recommended>

}
