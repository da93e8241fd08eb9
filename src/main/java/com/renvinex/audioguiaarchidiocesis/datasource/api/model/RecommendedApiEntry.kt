/*
 * Holds one recommended link with its name, image path, order and deleted flag.
 */
package com.renvinex.audioguiaarchidiocesis.datasource.api.model

class RecommendedApiEntry(
    val id: Long,
    val orderrecommended: Int,
    val url: String,
    val namerecommended: String,
    val imagepath: String,
    val deleted: Int,
)
