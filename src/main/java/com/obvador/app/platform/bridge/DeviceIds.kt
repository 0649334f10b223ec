/*
 * Reads the device id from DeviceInfo on every access and keeps the login that setLoginInfo last
 * stored, null until then.
 */
package com.obvador.app.platform.bridge

import java.util.UUID

/** The ids of this device, and the login that Dart last saved on it. */
object DeviceIds {
    val deviceId: String get() = DeviceInfo.getDeviceId()

    /**
     * Volatile, so a login set on one thread is seen as current on other threads.
     */
    @Volatile
    var loginInfo: LoginInfo? = null
        private set

    /** A UUID of this device, the same across launches (made from its device id). */
    fun uuid(): String = UUID.nameUUIDFromBytes(deviceId.toByteArray()).toString()

    fun setLoginInfo(info: LoginInfo?) {
        loginInfo = info
    }
}
