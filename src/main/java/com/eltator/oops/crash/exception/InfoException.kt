/*
 * Exception with a required message and an optional cause, for info-level reports.
 */
package com.eltator.oops.crash.exception

class InfoException(
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause)
