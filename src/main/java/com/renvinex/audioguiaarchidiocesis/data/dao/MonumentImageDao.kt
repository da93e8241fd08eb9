/*
 * Declares Room access to monument images, listed per monument point in display order and observed
 * as LiveData.
 */
package com.renvinex.audioguiaarchidiocesis.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.renvinex.audioguiaarchidiocesis.data.entity.MonumentImage

@Dao
interface MonumentImageDao {

    /**
     * Inserting an image whose id already exists replaces that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(monumentImage: MonumentImage)

    @Update
    fun update(vararg monumentImage: MonumentImage)

    @Delete
    fun delete(vararg monumentImage: MonumentImage)

    /**
     * Emits an empty list when the point has no images. Nothing is filtered by an active flag,
     * because the table has no such column.
     */
    @Query("SELECT * FROM " + MonumentImage.TABLE_NAME + " WHERE idmonumentpoint = :idMonumentPoint ORDER BY ordermonumentpointimage ASC")
    fun getMonumentImages(idMonumentPoint: Long): LiveData<List<MonumentImage>>

    @Query("SELECT * FROM " + MonumentImage.TABLE_NAME + " WHERE id = :idMonumentImage")
    fun getMonumentImageById(idMonumentImage: Long): LiveData<MonumentImage>

}
