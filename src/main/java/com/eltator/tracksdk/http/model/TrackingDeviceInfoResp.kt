/*
 * Response model with three nullable fields; @Keep stops code shrinking from removing or renaming
 * them.
 */
package com.eltator.tracksdk.http.model

import androidx.annotation.Keep

@Keep
internal data class TrackingDeviceInfoResp(
    val expireTime: Long?,
    val dfp: String?,
    val dfpCode: String?
)
