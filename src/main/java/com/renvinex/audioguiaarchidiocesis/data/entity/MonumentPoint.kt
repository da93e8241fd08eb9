/*
 * Defines the Room row for a monument point, the child of a monument and the parent of its images.
 * Most of its columns are nullable, unlike Monument's.
 */
package com.renvinex.audioguiaarchidiocesis.data.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a monument removes its points, which in turn removes their images. A point with a null
 * idmonument appears in no monument's relation.
 */
@Entity(
    tableName = MonumentPoint.TABLE_NAME,
    foreignKeys = [ForeignKey(
        entity = Monument::class,
        parentColumns = ["id"],
        childColumns = ["idmonument"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = ["idmonument"])] //Acelera las búsquedas utilizando este índice (idmonument)
)
class MonumentPoint (
    @field:PrimaryKey
    val id: Long,
    val ordermonumentpoint: Int,
    val height: Float,
    val width: Float,
    val imagepath: String?,
    val numberId: String?,
    val pathaudioguide: String?,
    val text: String?,
    val title: String,
    val active: Int?,
    val idmonument: Long?
) {
    companion object {
        const val TABLE_NAME = "monument_point"
    }

}
