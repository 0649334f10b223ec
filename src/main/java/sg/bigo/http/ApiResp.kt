/*
 * Generic response envelope holding the result code, the message, a typed payload and the trace id
 * read from trace_id.
 */
package sg.bigo.http

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class ApiResp<T>(
        val code: String?,
        val msg: String?,
        val data: T?,
        @SerializedName("trace_id")
        val traceId: String
)
