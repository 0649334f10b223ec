/*
 * Optional user identity fields for AutoFeedbackRequest.custom; each may be null.
 */
package com.eltator.framework.feedback.protocol

import androidx.annotation.Keep

@Keep
@Suppress("ConstructorParameterNaming")
data class Custom(
    val uid: String?,
    val handle: String?,
    val email: String?
)
