/*
 * Response model with two non-null string fields, kept intact under shrinking by @Keep.
 */
package com.eltator.tracksdk.http.model

import androidx.annotation.Keep

@Keep
internal data class VerifyDeviceInfoResp(
    val dfpCode: String,
    val version: String
)
