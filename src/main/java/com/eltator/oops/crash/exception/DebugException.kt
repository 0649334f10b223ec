/*
 * Exception with a required message and an optional cause, for debug-level reports.
 */
package com.eltator.oops.crash.exception

class DebugException(
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause)
