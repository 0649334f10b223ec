package sg.bigo.http

import androidx.annotation.Keep
import com.obvador.app.platform.bridge.JsonFieldName

/**
 * Keep stops shrinking from renaming fields that JSON parsing maps by name.
 */
@Keep
data class ApiResp<T>(
        val code: String?,
        val msg: String?,
        val data: T?,
        @JsonFieldName("trace_id")
        val traceId: String
)
