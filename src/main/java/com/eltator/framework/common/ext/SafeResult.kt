/*
 * Holds either a value or a caught exception. Error is SafeResult<Nothing>, so it fits any T.
 */
package com.eltator.framework.common.ext

sealed class SafeResult<out T> {
    data class Success<out T>(val data: T) : SafeResult<T>()
    data class Error(val exception: Exception) : SafeResult<Nothing>()

    inline fun onFailure(block: (Exception) -> Unit): SafeResult<T> {
        if (this is Error) {
            block(exception)
        }
        /**
         * Returns the same instance so calls can chain.
         */
        return this
    }
}
