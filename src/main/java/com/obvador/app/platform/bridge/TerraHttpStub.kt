/*
 * HTTP client whose get, post and uploadFile never send a request or call their success or failure
 * callbacks. With debugEnabled false, each call throws NotImplementedError. With it true, each
 * call returns silently.
 */
package com.obvador.app.platform.bridge

import java.io.IOException

import sg.bigo.mobile.android.flutter.terra.adapter.TerraRequestType
import sg.bigo.stalar.util.debugEnabled

/**
 * The provider profile is only stored and exposed as a Java field; none of the methods read it.
 */
class TerraHttpStub(@JvmField val provider: ClientProfile) : HttpClientApi {

    override fun get(url: String, clientType: String, success: (HttpResult) -> Unit, failure: (IOException) -> Unit) {
        // In debug builds callers get no result at all, so code waiting on a callback never
        // resumes.
        if (!debugEnabled) {
            throw NotImplementedError("TerraHttp is not implemented, " +
                    "please use terra_http_impl plugin or implement TerraHttp in your project")
        }
    }

    override fun post(url: String, clientType: String, content: Any?, requestType: TerraRequestType, success: (HttpResult) -> Unit, failure: (IOException) -> Unit) {
        if (!debugEnabled) {
            throw NotImplementedError("TerraHttp is not implemented, " +
                    "please use terra_http_impl plugin or implement TerraHttp in your project")
        }
    }

    override fun uploadFile(url: String, clientType: String, fileName: String, filePath: String, success: (HttpResult) -> Unit, failure: (IOException) -> Unit) {
        if (!debugEnabled) {
            throw NotImplementedError("TerraHttp is not implemented, " +
                    "please use terra_http_impl plugin or implement TerraHttp in your project")
        }
    }
}
