/*
 * Declares an empty response type with no fields or behavior.
 */
package com.renvinex.audioguiaarchidiocesis.datasource.api.model

class GetMonumentApiResponse
