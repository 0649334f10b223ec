/*
 * Holds the app, device, OS and timezone strings, all non-null, that describe the sender in
 * AutoFeedbackRequest.client.
 */
package com.eltator.framework.feedback.protocol

import androidx.annotation.Keep

@Keep
@Suppress("ConstructorParameterNaming")
data class Client(
    val appkey: String,
    val build: String,
    val device: String,
    val device_type: String,
    val os: String,
    val os_version: String,
    val showName: String,
    val timezone: String,
    val version: String
)
