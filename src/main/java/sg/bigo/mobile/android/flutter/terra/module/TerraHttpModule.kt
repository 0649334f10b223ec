/*
 * Turns a RequestData call into one HttpClient request and reports either the response body or the
 * failure to the TerraResult. createAdapterFor builds the client from the ClientProfile given to
 * the constructor. fetch first picks a request by the method string and then, for POST, by
 * bodyType. Every branch wires the same pair of callbacks, so the result is answered from
 * whichever callback the client invokes.
 */
package sg.bigo.mobile.android.flutter.terra.module

import com.obvador.app.platform.bridge.ClientProfile
import com.obvador.app.platform.bridge.HttpClientApi
import com.obvador.app.platform.bridge.HttpClient
import com.obvador.app.platform.bridge.NamedValue
import com.obvador.app.platform.bridge.RequestData
import sg.bigo.mobile.android.flutter.terra.BaseAdapterProfileModule
import sg.bigo.mobile.android.flutter.terra.TerraResult
import sg.bigo.mobile.android.flutter.terra.adapter.TerraRequestType

class TerraHttpModule(profile: ClientProfile) :
    BaseAdapterProfileModule<ClientProfile, HttpClientApi>(profile) {
    fun getModuleName(): String {
        return "TerraHttp"
    }

    @Override
    override fun createAdapterFor(profile: ClientProfile): HttpClientApi {
        return HttpClient(profile)
    }

    public override fun getAdapterClass(): Class<HttpClientApi> {
        return HttpClientApi::class.java
    }

    /**
     * Only the exact, case-sensitive strings "GET" and "POST" start a request. A GET sends only
     * the url, with no body.
     */
    fun fetch(call: NamedValue<RequestData>, result: TerraResult<String?>) {
        if (call.value.method.equals("GET")) {
            // On failure, the exception's simple class name becomes the error code and its
            // toString becomes the message, with null details. Each branch repeats this mapping,
            // so any change must be made in all four places.
            getAdapter().get(call.value.url, "", { res ->
                result.success(
                    res.body
                )
            }, { e ->
                result.error(
                    e.javaClass.simpleName,
                    e.toString(),
                    null
                )
            })
        } else if (call.value.method.equals("POST")) {
            // A bodyType of "json" sends body with TerraRequestType.JSON.
            if (call.value.bodyType.equals("json")) {
                getAdapter().post(
                    call.value.url,
                    "",
                    call.value.body,
                    TerraRequestType.JSON,
                    { res ->
                        result.success(
                            res.body
                        )
                    },
                    { e ->
                        result.error(
                            e.javaClass.simpleName,
                            e.toString(),
                            null
                        )
                    })
            } else if (call.value.bodyType.equals("file")) {
                // A file upload needs both fileName and filePath. The !! operators throw a
                // NullPointerException before any request is made if either is null, and the
                // call's body is not sent.
                getAdapter().uploadFile(
                    call.value.url,
                    "",
                    call.value.fileName!!,
                    call.value.filePath!!,
                    { res ->
                        result.success(
                            res.body
                        )
                    },
                    { e ->
                        result.error(
                            e.javaClass.simpleName,
                            e.toString(),
                            null
                        )
                    })
            } else {
                // Any bodyType other than "json" or "file" sends body with
                // TerraRequestType.FORMBODY.
                getAdapter().post(
                    call.value.url,
                    "",
                    call.value.body,
                    TerraRequestType.FORMBODY,
                    { res ->
                        result.success(
                            res.body
                        )
                    },
                    { e ->
                        result.error(
                            e.javaClass.simpleName,
                            e.toString(),
                            null
                        )
                    })
            }
        }
    }
}
