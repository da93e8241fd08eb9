/*
 * getParameters joins app id, language code, device id and the dd/MM/yyyy formatted current time
 * with pipes; a null language appears as "null".
 */
package com.renvinex.audioguiaarchidiocesis.datasource.api.encrypt

import com.renvinex.audioguiaarchidiocesis.util.format

class EncryptedCode(
    var idApp: Long,
    var languageCode: String?,
    var deviceId: String
) : BaseEncrypt() {

    override fun getParameters(): String {
        val date = format(System.currentTimeMillis(), "dd/MM/yyyy")
        return "$idApp|$languageCode|$deviceId|$date"
    }
}
