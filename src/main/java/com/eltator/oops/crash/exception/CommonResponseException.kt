/*
 * Exception carrying an optional message and cause for failed responses.
 */
package com.eltator.oops.crash.exception

class CommonResponseException(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
