/*
 * Receives the outcome of an OkHttp call: a response, whose handler may throw IOException, or a
 * failure.
 */
package com.obvador.app.platform.bridge

import java.io.IOException
import okhttp3.Call
import okhttp3.Response

interface Callback {
    @Throws(IOException::class)
    fun onResponse(call: Call, response: Response)
    fun onFailure(call: Call, e: IOException)
}
