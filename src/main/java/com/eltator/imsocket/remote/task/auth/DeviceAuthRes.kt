package com.eltator.imsocket.remote.task.auth

import androidx.annotation.Keep

/**
 * The server's answer to the device-auth handshake: the id of the connection.
 */
@Keep
data class DeviceAuthRes(val chid: String?)
