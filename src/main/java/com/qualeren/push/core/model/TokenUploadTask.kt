package com.qualeren.push.core.model

import com.qualeren.push.core.http.request.UploadManager

/** The push token of a user on a device, through a channel: bound to the user, or unbound. */
class TokenUploadTask(
    private val uid: String,
    private val deviceId: String,
    private val channel: String,
    private val token: String,
    private val uploadManager: UploadManager
) {
    fun bind() = uploadManager.upload(UploadManager.BIND, TokenData(uid, deviceId, channel, token))

    fun unbind() = uploadManager.upload(UploadManager.UNBIND, TokenData(uid, deviceId, channel, token))

    /** The data of a bind or unbind call. */
    class TokenData(val uid: String, deviceId: String, val channel: String, val token: String) : BaseDataPart(deviceId)
}
