/*
 * Reports a file download as a cold Flow of DownloadResult values. Nothing is requested until the
 * flow is collected, and a collector sees Progress values followed by Success or Error.
 */
package com.renvinex.audioguiaarchidiocesis.util

import io.ktor.client.HttpClient
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.contentLength
import io.ktor.http.isSuccess
import io.ktor.utils.io.readAvailable

import java.io.OutputStream

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

sealed class DownloadResult {
    object Success : DownloadResult()
    class Error(val message: String) : DownloadResult()
    class Progress(val progress: Int) : DownloadResult()
}

/**
 * Streams url into outputStream, emitting each new whole percentage, then Success. A status
 * outside 2xx or a failed transfer emits Error instead. The stream is closed either way.
 */
fun HttpClient.downloadFile(outputStream: OutputStream, url: String): Flow<DownloadResult> = flow {
    outputStream.use { output ->
        prepareGet(url).execute { response ->
            if (!response.status.isSuccess()) {
                emit(DownloadResult.Error("HTTP ${response.status.value}"))
                // Leaves the block without emitting Success; use still closes the stream.
                return@execute
            }
            // Without a Content-Length the length is -1, and every chunk then counts as 0 percent,
            // so only Progress(0) is emitted.
            val length = response.contentLength() ?: -1L
            val channel = response.bodyAsChannel()
            val buffer = ByteArray(8 * 1024)
            var received = 0L
            var progress = -1
            while (true) {
                val read = channel.readAvailable(buffer)
                if (read < 0) break
                output.write(buffer, 0, read)
                received += read
                // Computed in Long so that large files do not overflow: with 200000 bytes
                // expected, a first chunk of 8192 bytes gives 819200 / 200000 = 4.
                val percent = if (length > 0) (received * 100 / length).toInt() else 0
                // Emits only on a change, so each percentage is reported once rather than once per
                // chunk.
                if (percent != progress) {
                    progress = percent
                    emit(DownloadResult.Progress(percent))
                }
            }
            emit(DownloadResult.Success)
        }
    }
}.catch { emit(DownloadResult.Error(it.message ?: it.toString())) }
