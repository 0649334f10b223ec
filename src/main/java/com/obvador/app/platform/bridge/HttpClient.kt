/*
 * Sends GET, POST and multipart upload requests through OkHttp clients chosen by a type key, and
 * reports each outcome through success and failure lambdas. Every method builds a Request, picks a
 * client with getClient and enqueues the call. On response, the status code, body text and header
 * multimap are copied into an HttpResult. The callbacks run on OkHttp's dispatcher threads, not on
 * the caller's thread, so any UI work must be moved to the main thread by the caller.
 */
package com.obvador.app.platform.bridge

import okhttp3.OkHttpClient

import java.io.IOException
import java.io.File
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import sg.bigo.mobile.android.flutter.terra.adapter.TerraRequestType

class HttpClient(profile: ClientProfile) : HttpClientApi {
    /**
     * The fallback client, used when the type key is blank or unknown; both this and the typed
     * clients are taken from the profile at construction.
     */
    private var defaultClient: OkHttpClient = profile.module
    private var clientsByType: Map<String, OkHttpClient> = profile.modules
    /**
     * Uses the HttpClientApi default implementation unchanged.
     */
    override fun cancelAll() = super.cancelAll()
    /**
     * Example: a key of "  " trims to empty and returns defaultClient, and a key with no entry in
     * clientsByType also falls back to it.
     */
    fun getClient(clientType: String): OkHttpClient {
        if (clientType.trim().isEmpty()) {
            return defaultClient
        }
        return clientsByType[clientType] ?: defaultClient
    }

    override fun get(
        url: String,
        clientType: String,
        success: (HttpResult) -> Unit,
        failure: (IOException) -> Unit,
    ) {
        val request: Request = Request.Builder().get().url(url).build()
        getClient(clientType)
            .newCall(request).enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    val result = HttpResult().apply {
                        code = response.code
                        // string() reads the whole body into memory and closes it; a missing body
                        // leaves null.
                        body = response.body?.string()
                        headers = response.headers.toMultimap()
                    }
                    success.invoke(result)
                }

                // Connection failures, timeouts and cancellation arrive here, while HTTP error
                // codes such as 404 still go to onResponse.
                override fun onFailure(call: Call, e: IOException) {
                    failure.invoke(e)
                }
            })
    }

    override fun post(
        url: String,
        clientType: String,
        content: Any?,
        requestType: TerraRequestType,
        success: (HttpResult) -> Unit,
        failure: (IOException) -> Unit,
    ) {

        // FORMBODY expects content to be a HashMap of string fields; null content builds an empty
        // form.
        val requestBody = if (requestType == TerraRequestType.FORMBODY) {
            val builder = FormBody.Builder()
            content?.also {
                content as HashMap<String, String>
                content.entries.forEach { entry -> builder.add(entry.key, entry.value) }
            }
            builder.build()

        }else{
            // Every other request type expects content to be a non-null String, sent as UTF-8
            // JSON; any other value fails this cast with an exception before anything is sent.
            content as String
            content.toRequestBody("application/json; charset=utf-8".toMediaType())
        }
        val request: Request = Request.Builder()
            .url(url)
            .post(requestBody)
            .build()

        getClient(clientType)
            .newCall(request).enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    val result = HttpResult().apply {
                        code = response.code
                        body = response.body?.string()
                        headers = response.headers.toMultimap()
                    }
                    success.invoke(result)
                }

                override fun onFailure(call: Call, e: IOException) {
                    failure.invoke(e)
                }
            })
    }

    override fun uploadFile(
        url: String,
        clientType: String,
        fileName: String,
        filePath: String,
        success: (HttpResult) -> Unit,
        failure: (IOException) -> Unit,
    ) {
        // fileName serves as both the form field name and the reported file name. The file at
        // filePath is read only when the request body is written, so it must still exist at that
        // point.
        val requestBody: RequestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(fileName, fileName, File(filePath).asRequestBody("multipart/form-data".toMediaType()))
            .build()
        val request: Request = Request.Builder()
            .url(url)
            .post(requestBody)
            .build()
        getClient(clientType)
            .newCall(request).enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    val result = HttpResult().apply {
                        code = response.code
                        body = response.body?.string()
                        headers = response.headers.toMultimap()
                    }
                    success.invoke(result)
                }

                override fun onFailure(call: Call, e: IOException) {
                    failure.invoke(e)
                }
            })
    }

}
