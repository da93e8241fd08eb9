/*
 * Holds one point of a monument: ordering, title, text, an optional audio path, identifier and
 * image path, its size and its images.
 */
package com.renvinex.audioguiaarchidiocesis.datasource.api.model

class MonumentPointApiEntry(
    val id: Long,
    val ordermonumentpoint: Int,
    val title: String,
    val text: String,
    val pathaudioguide: String?,
    val numberId: String?,
    val width: Float,
    val height: Float,
    val imagepath: String?,
    val active: Int?,
    val images: List<MonumentImageApiEntry>
)
