/*
 * Holds fourteen device fields as nullable strings and flattens them into a map for Dart.
 */
package com.obvador.app.platform.bridge

/** The device as the env bridge tells Dart (the `DeviceInfo` of `StalarEnvBridgeImpl`). */
data class EnvDeviceInfo(
    val uuid: String?,
    val platform: String?,
    val apiVersion: String?,
    val manufacture: String?,
    val machineName: String?,
    val sdkVersion: String?,
    val androidId: String?,
    val versionName: String?,
    val releaseTimeStamp: String?,
    val countryCode: String?,
    val city: String?,
    val deviceName: String?,
    val deviceId: String?,
    val platformName: String?,
) {
    /**
     * The keys match the field names one for one, and null fields stay in the map as null values
     * rather than being left out.
     */
    fun toMap(): HashMap<*, *> = hashMapOf(
        "uuid" to uuid,
        "platform" to platform,
        "apiVersion" to apiVersion,
        "manufacture" to manufacture,
        "machineName" to machineName,
        "sdkVersion" to sdkVersion,
        "androidId" to androidId,
        "versionName" to versionName,
        "releaseTimeStamp" to releaseTimeStamp,
        "countryCode" to countryCode,
        "city" to city,
        "deviceName" to deviceName,
        "deviceId" to deviceId,
        "platformName" to platformName,
    )
}
