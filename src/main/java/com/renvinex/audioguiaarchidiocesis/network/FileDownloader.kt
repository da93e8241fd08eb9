/*
 * Downloads a file by posting a code as a multipart form field and writing the response body to
 * disk. Progress is reported as percentages through an RxJava Observable. The request runs
 * synchronously inside Observable.create, so nothing happens until subscription, and the
 * subscriber's scheduler decides which thread does the network and file work.
 */
package com.renvinex.audioguiaarchidiocesis.network

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request

class FileDownloader(okHttpClient: OkHttpClient) {

    companion object {
        private const val HTTP_TIMEOUT = 30
        private const val BUFFER_LENGTH_BYTES = 8 * 1024
    }

    /**
     * The derived client keeps the given client's settings but overrides the connect and read
     * timeouts to 30 seconds each.
     */
    private var okHttpClient: OkHttpClient = okHttpClient.newBuilder()
                                                 .connectTimeout(HTTP_TIMEOUT.toLong(), TimeUnit.SECONDS)
                                                 .readTimeout(HTTP_TIMEOUT.toLong(), TimeUnit.SECONDS)
                                                 .build()

    fun download(url: String, code: String, file: File): Observable<Int> {
        // Exceptions thrown in this block reach subscribers through onError rather than the caller
        // of download. This includes IOExceptions from execute and the IllegalArgumentException
        // below.
        return Observable.create { emitter: ObservableEmitter<Int> ->
            val body = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("code", code)
                    .build()
            val request = Request.Builder()
                    .url(url)
                    .post(body)
                    .build()
            val response = okHttpClient
                                   .newCall(request)
                                   .execute()
            val responseBody = response.body
            val statusCode = response.code

            // Only a 2xx status with a body is written to the file; any other response is closed
            // and fails the stream.
            if (statusCode in 200..299 && responseBody != null) {
                val contentLength = responseBody.contentLength()
                val bis = responseBody.byteStream()

                FileOutputStream(file).use {
                    var receivedBytes = 0
                    val buffer = ByteArray(BUFFER_LENGTH_BYTES)
                    var data = bis.read(buffer)
                    // read returns -1 at end of stream. Because the next read happens before the
                    // progress check, one last emission repeats the final percentage when -1
                    // arrives.
                    while (data >= 0) {
                        it.write(buffer, 0, data)
                        // With contentLength 16384, the first 8192-byte chunk gives 8192 * 100 /
                        // 16384 = 50. The 100L makes the multiplication Long before the division.
                        receivedBytes += data
                        data = bis.read(buffer)
                        // progress as a percentage of the announced content length, when one is
                        // announced
                        if (contentLength > 0) emitter.onNext((receivedBytes * 100L / contentLength).toInt())
                    }
                }
                response.close()

                // onComplete fires only after use has closed the file stream.
                emitter.onComplete()
            } else {
                response.close()
                throw IllegalArgumentException("Error occurred when do http get $url")
            }
        }
    }
}
