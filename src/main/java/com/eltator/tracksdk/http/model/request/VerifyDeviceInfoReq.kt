/*
 * Request model holding two required strings, kept from shrinking by @Keep.
 */
package com.eltator.tracksdk.http.model.request

import androidx.annotation.Keep

@Keep
internal data class VerifyDeviceInfoReq(val token: String,
                                        val appCode: String)
