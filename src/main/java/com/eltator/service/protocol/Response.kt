/*
 * Generic reply envelope with a code, a message and typed data. isSuccess is true only when code
 * is exactly SUCCESS, so a null or empty code counts as failure.
 */
package com.eltator.service.protocol

import androidx.annotation.Keep

@Keep
open class Response<T> {
    var code: String? = ""
    var message: String? = ""
    val isSuccess: Boolean
        get() = code == "SUCCESS"

    var data: T? = null
    override fun toString(): String {
        return "Response(code=$code, message=$message, data=$data)"
    }
}
