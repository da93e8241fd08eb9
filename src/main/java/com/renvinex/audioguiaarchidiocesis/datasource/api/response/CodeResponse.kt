/*
 * Holds a code-check reply; Gson fills each field from its JSON key and leaves null when the key
 * is absent.
 */
package com.renvinex.audioguiaarchidiocesis.datasource.api.response

import com.google.gson.annotations.SerializedName

class CodeResponse {
    @SerializedName("errorCode")
    var errorCode: Int? = null

    @SerializedName("response")
    var response: Int? = null

    @SerializedName("message")
    var message: String? = null
}
