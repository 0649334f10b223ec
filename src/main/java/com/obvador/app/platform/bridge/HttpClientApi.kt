/*
 * Each request names the client by clientType and reports through success with an HttpResult or
 * through failure with an IOException. cancelAll is optional and does nothing unless an
 * implementation overrides it.
 */
package com.obvador.app.platform.bridge

import java.io.IOException
import sg.bigo.mobile.android.flutter.terra.adapter.TerraRequestType

/**
 * The HTTP client of the TerraHttp module; clientType picks one of the app's clients.
 */
interface HttpClientApi : Adapter {
    fun get(url: String, clientType: String, success: (HttpResult) -> Unit, failure: (IOException) -> Unit)

    fun post(url: String, clientType: String, content: Any?, requestType: TerraRequestType,
             success: (HttpResult) -> Unit, failure: (IOException) -> Unit)

    fun uploadFile(url: String, clientType: String, fileName: String, filePath: String,
                   success: (HttpResult) -> Unit, failure: (IOException) -> Unit)

    fun cancelAll() {}
}
