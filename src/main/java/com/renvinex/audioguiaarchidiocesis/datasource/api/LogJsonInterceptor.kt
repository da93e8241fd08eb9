/*
 * Logs every raw response body under the LogJson tag, then passes on a rebuilt response, because
 * reading the body consumes it.
 */
package com.renvinex.audioguiaarchidiocesis.datasource.api

import android.util.Log
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class LogJsonInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Throws if the response has no body, and string() reads the whole body into memory.
        val responseBody = response.body!!
        val bodyString = responseBody.string()
        Log.d("LogJson", String.format("Raw JSON response is: %s", bodyString))
        // The body has been consumed, so it is rebuilt from the read string
        return response.newBuilder()
            .body(bodyString.toResponseBody(responseBody.contentType()))
            .build()
    }
}
