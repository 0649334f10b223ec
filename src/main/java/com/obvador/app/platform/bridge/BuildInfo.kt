/*
 * toMap puts the four fields under their property names; null values stay as null entries.
 */
package com.obvador.app.platform.bridge

data class BuildInfo(val flavor: String?, val buildType: String?, val buildNumber: String?, val branch: String?) {
    fun toMap(): HashMap<*, *> = hashMapOf(
        "flavor" to flavor,
        "buildType" to buildType,
        "buildNumber" to buildNumber,
        "branch" to branch,
    )
}
