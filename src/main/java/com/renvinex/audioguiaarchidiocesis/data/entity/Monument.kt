/*
 * Defines the Room row for a monument, the parent of monument points. Active = 1 puts it in
 * MonumentDao lists, which are sorted by ordermonument.
 */
package com.renvinex.audioguiaarchidiocesis.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = Monument.TABLE_NAME)
class Monument (
    @field:PrimaryKey
    val id: Long,
    val ordermonument: Int,
    val name: String,
    val height: Float,
    val width: Float,
    val color: String,
    val imagepath: String,
    val active: Int

) {
    companion object {
        const val TABLE_NAME = "monument"
    }
}
