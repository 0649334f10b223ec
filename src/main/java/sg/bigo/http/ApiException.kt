/*
 * Carries a server error code, message, trace id and URL as an IOException whose message lists all
 * four.
 */
package sg.bigo.http

import java.io.IOException

class ApiException(val code: String, val msg: String?, val traceId: String = "",
                   val url: String? = "", override val cause: Throwable? = null)
    : IOException("ApiException{code=$code,msg=$msg,traceId=${traceId},url=${url}}", cause)
