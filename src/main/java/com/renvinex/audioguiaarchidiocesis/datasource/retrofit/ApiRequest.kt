/*
 * Builds the HTTP stack for the API: builder configures an OkHttp client that adds JSON and
 * language headers to every request, and retrofit wraps a newly built client with Gson conversion
 * against endPoint. Each retrofit call creates a new client and a new Retrofit instance.
 */
package com.renvinex.audioguiaarchidiocesis.datasource.retrofit

import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

interface ApiRequest {

    /**
     * Base URL for every relative path; Retrofit requires it to end with a slash.
     */
    val endPoint: String
        get() = "https://audioguia.example/mobile/"

    fun builder(): OkHttpClient.Builder {
        val okHttpClientBuilder = OkHttpClient.Builder()
        okHttpClientBuilder.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request().newBuilder().addHeader("Accept", "application/json")
                // Only the language part of the default locale is sent, e.g. "es" for es_ES. It is
                // read on each request, so a locale change applies to later calls.
                val languageCode: String = Locale.getDefault().language
                val newRequest = request.addHeader("Accept-Language", languageCode)
                    .addHeader("Content-Type", "application/json").build()

                return chain.proceed(newRequest)
            }
        })
        okHttpClientBuilder.connectTimeout(180, TimeUnit.SECONDS)
        okHttpClientBuilder.readTimeout(180, TimeUnit.SECONDS)
        okHttpClientBuilder.writeTimeout(180, TimeUnit.SECONDS)
        okHttpClientBuilder.followSslRedirects(true)
        return okHttpClientBuilder
    }

    fun retrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(endPoint)
            .addConverterFactory(GsonConverterFactory.create())
            .client(builder().build())
            .build()
    }
}
