/*
 * Holds one image of a monument point, with its size and ordering position.
 */
package com.renvinex.audioguiaarchidiocesis.datasource.api.model

class MonumentImageApiEntry(
    val id: Long,
    val path: String,
    val width: Float,
    val height: Float,
    val ordermonumentpointimage: Int,
)
