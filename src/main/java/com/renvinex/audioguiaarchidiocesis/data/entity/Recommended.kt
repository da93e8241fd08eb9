/*
 * Defines the Room row for a recommended entry with a link url. RecommendedDao lists only active =
 * 1 rows, highest orderrecommended first.
 */
package com.renvinex.audioguiaarchidiocesis.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = Recommended.TABLE_NAME)
class Recommended (
    @field:PrimaryKey
    val id: Long,
    val orderrecommended: Int,
    val namerecommended: String,
    val imagepath: String,
    val url: String,
    val active: Int
) {
    companion object {
        const val TABLE_NAME = "recommended"
    }

}
