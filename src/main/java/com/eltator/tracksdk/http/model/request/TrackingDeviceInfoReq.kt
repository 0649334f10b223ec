/*
 * Request model of three required strings; tk is optional and defaults to null when the caller
 * leaves it out.
 */
package com.eltator.tracksdk.http.model.request

import androidx.annotation.Keep

@Keep
internal data class TrackingDeviceInfoReq(val platform: String,
                                          val deviceInfo: String,
                                          val appCode: String,
                                          val tk: String? = null)
