/*
 * Wraps a string error code, message, trace id and URL in an IOException whose message shows them
 * all.
 */
package com.eltator.tracksdk.http.model

import java.io.IOException

internal class ApiException(val code: String, val msg: String?, val traceId: String = "", val url: String? = "", override val cause: Throwable? = null) :
    IOException("ApiException{code=$code,msg=$msg,traceId=$traceId,url=$url}", cause) {
    /**
     * True only on an exact, case-sensitive match with that one code.
     */
    val isUnknown get() = code == "UNKNOWN_ERROR_CODE"

    companion object
}
