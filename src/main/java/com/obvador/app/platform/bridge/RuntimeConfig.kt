/*
 * toMap gives the build info as its own map and keeps the other values, nulls included, under
 * their names.
 */
package com.obvador.app.platform.bridge

/** The build that runs, as the env bridge tells Dart. */
data class RuntimeConfig(
    val buildInfo: BuildInfo?,
    val buildId: Long?,
    val debugEnabled: Boolean?,
    val isDevEnv: Boolean?,
    val adReportMode: Long?,
) {
    fun toMap(): HashMap<*, *> = hashMapOf(
        "buildInfo" to buildInfo?.toMap(),
        "buildId" to buildId,
        "debugEnabled" to debugEnabled,
        "isDevEnv" to isDevEnv,
        "adReportMode" to adReportMode,
    )
}
