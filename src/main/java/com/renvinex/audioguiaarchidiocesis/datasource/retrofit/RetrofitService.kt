/*
 * Declares two form-encoded POST endpoints that send the code as the field "code", resolved
 * against the Retrofit base URL; downloadFile returns the body unparsed.
 */
package com.renvinex.audioguiaarchidiocesis.datasource.retrofit

import com.renvinex.audioguiaarchidiocesis.datasource.api.response.CodeResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RetrofitService {

    @FormUrlEncoded
    @POST("check-code/")
    fun verifyCode(@Field("code") code: String): Call<CodeResponse>

    @FormUrlEncoded
    @POST("get-monument-configuration/")
    fun downloadFile(@Field("code") code: String): Call<ResponseBody?>
}
