/*
 * Holds one monument as read from the API, with its points and recommended links nested as lists.
 */
package com.renvinex.audioguiaarchidiocesis.datasource.api.model

class MonumentApiEntry(
    val id: Long,
    val name: String,
    val imagepath: String,
    val ordermonument: Int,
    val width: Float,
    val height: Float,
    val color: String,
    val active: Int,
    val points: List<MonumentPointApiEntry>,
    val recommendeds: List<RecommendedApiEntry>
)
