/*
 * Carries a device id to Dart as a map under the key "deviceId".
 */
package com.obvador.app.platform.bridge

data class DeviceIdRes(val deviceId: String?) {
    fun toMap(): HashMap<*, *> = hashMapOf("deviceId" to deviceId)
}
