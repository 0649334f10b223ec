/*
 * Either success with bytes, which may be null, or fail with a message and a code.
 */
package com.obvador.app.platform.bridge

interface BytesResult {
    fun success(result: ByteArray?)

    fun fail(errorMsg: String?, code: Int)
}
