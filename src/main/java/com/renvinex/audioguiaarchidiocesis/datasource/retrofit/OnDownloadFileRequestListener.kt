package com.renvinex.audioguiaarchidiocesis.datasource.retrofit

import okhttp3.ResponseBody

/**
 * Receives a download result: the raw body on success, or a message on failure.
 */
interface OnDownloadFileRequestListener {
    fun onDownloadFileRequestSuccess(responseBody: ResponseBody)
    fun onDownloadFileRequestFailure(errorMessage: String)
}
