/*
 * Every getter reads its setting again on each access. isSuperApp is false whenever flavor is not
 * exactly "superapp", null included.
 */
package com.obvador.app.platform.bridge

import sg.bigo.stalar.util.AppEnv
import sg.bigo.stalar.util.debugEnabled

/** What this build is, from the app's settings (see [AppEnv]). */
object BuildFlags {
    val isDebug get() = debugEnabled
    val flavor get() = AppEnv.setting("flavor")
    val buildType get() = AppEnv.setting("buildType")
    val buildNumber get() = AppEnv.setting("buildNumber")
    val branch get() = AppEnv.setting("branch")
    val isSuperApp get() = flavor == "superapp"
}
