/*
 * reader is simply this object; for example, sdkName "push" reads the setting sdkConfig.push.
 */
package com.obvador.app.platform.bridge

import sg.bigo.stalar.util.AppEnv

/** The third-party SDK configs that ship with the app: the setting `sdkConfig.<name>` (JSON). */
object PackageConfigReader {
    val reader = this

    fun readConfig(sdkName: String): String = AppEnv.setting("sdkConfig.$sdkName")
}
