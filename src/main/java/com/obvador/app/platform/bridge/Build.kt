/*
 * Gson-mapped build settings with every field nullable. toMap turns them into a string-keyed map
 * that uses the JSON key names.
 */
package com.obvador.app.platform.bridge

import com.google.gson.annotations.SerializedName

import java.util.HashMap

internal data class Build(
    @SerializedName("buildType") val buildType: BuildType?,
    @SerializedName("jenkinsBuildId") val jenkinsBuildId: Long?,
    @SerializedName("isRelease") val isRelease: Boolean?,
    @SerializedName("showDebug") val showDebug: Boolean?,
    @SerializedName("adReportMode") val adReportMode: Long?,
) {
    /**
     * buildType is flattened through its own toMap, so the result holds only maps and plain
     * values, and a null buildType stays null.
     */
    fun toMap(): HashMap<String, Any?> = hashMapOf(
        Pair("buildType", buildType?.toMap()),
        Pair("jenkinsBuildId", jenkinsBuildId),
        Pair("isRelease", isRelease),
        Pair("showDebug", showDebug),
        Pair("adReportMode", adReportMode),
    )

    companion object {
    }
}
