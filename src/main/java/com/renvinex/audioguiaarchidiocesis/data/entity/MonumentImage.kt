/*
 * Defines the Room row for an image of a monument point, linked by idmonumentpoint and shown in
 * ordermonumentpointimage order.
 */
package com.renvinex.audioguiaarchidiocesis.data.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a monument point removes its images. An image with a null idmonumentpoint belongs to no
 * point.
 */
@Entity(
    tableName = MonumentImage.TABLE_NAME,
    foreignKeys = [ForeignKey(
        entity = MonumentPoint::class,
        parentColumns = ["id"],
        childColumns = ["idmonumentpoint"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = ["idmonumentpoint"])] //Acelera las búsquedas utilizando este índice (idmonumentpoint)
)

class MonumentImage (
    @field:PrimaryKey
    val id: Long,
    val height: Float,
    val width: Float,
    val path: String,
    val idmonumentpoint: Long?,

    val ordermonumentpointimage: Int
) {
    companion object {
        const val TABLE_NAME = "monument_image"
    }
}
