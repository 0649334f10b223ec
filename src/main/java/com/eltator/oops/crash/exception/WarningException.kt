/*
 * Exception with a required message and an optional cause, for warning-level reports.
 */
package com.eltator.oops.crash.exception

class WarningException(
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause)
