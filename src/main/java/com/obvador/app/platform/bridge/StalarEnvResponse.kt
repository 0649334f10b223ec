/*
 * toMap turns each nested part into its own map, so the whole answer is made of nested maps and
 * plain values. A missing part stays null, as does a null isWarmUp.
 */
package com.obvador.app.platform.bridge

/** What Dart gets for `nativeGetStalarEnv`: the app, build, environment, channel and device. */
data class StalarEnvResponse(
    val stalarInfo: StalarInfo?,
    val runtimeConfig: RuntimeConfig?,
    val envConfig: Env?,
    val channelInfo: ChannelInfo?,
    val deviceInfo: EnvDeviceInfo?,
    val isWarmUp: Boolean?,
) {
    fun toMap(): HashMap<*, *> = hashMapOf(
        "stalarInfo" to stalarInfo?.toMap(),
        "runtimeConfig" to runtimeConfig?.toMap(),
        "envConfig" to envConfig?.toMap(),
        "channelInfo" to channelInfo?.toMap(),
        "deviceInfo" to deviceInfo?.toMap(),
        "isWarmUp" to isWarmUp,
    )
}
