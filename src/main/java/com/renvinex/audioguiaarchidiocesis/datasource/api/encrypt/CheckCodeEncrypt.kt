/*
 * getParameters joins code, device id, product id and the dd/MM/yyyy formatted current time with
 * pipes, e.g. "A1|dev|7|" plus the date.
 */
package com.renvinex.audioguiaarchidiocesis.datasource.api.encrypt

import com.renvinex.audioguiaarchidiocesis.util.format

class CheckCodeEncrypt(
    var code: String,
    var deviceId: String,
    var productId: Long
) : BaseEncrypt() {

    override fun getParameters(): String {
        val date = format(System.currentTimeMillis(), "dd/MM/yyyy")
        return "$code|$deviceId|$productId|$date"
    }
}
