package com.obvador.app.platform.bridge

import java.util.HashMap

internal data class Build(
    @JsonKey("buildType") val buildType: BuildType?,
    @JsonKey("jenkinsBuildId") val jenkinsBuildId: Long?,
    @JsonKey("isRelease") val isRelease: Boolean?,
    @JsonKey("showDebug") val showDebug: Boolean?,
    @JsonKey("adReportMode") val adReportMode: Long?,
) {
    fun toMap(): HashMap<String, Any?> = hashMapOf(
        Pair("buildType", buildType?.toBridgeMap()),
        Pair("jenkinsBuildId", jenkinsBuildId),
        Pair("isRelease", isRelease),
        Pair("showDebug", showDebug),
        Pair("adReportMode", adReportMode),
    )

    companion object {
    }
}
