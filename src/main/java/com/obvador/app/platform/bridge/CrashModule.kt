/*
 * Startup initializer that starts crash reporting for the application with the current envName,
 * reporting order 0 and the ENABLE mode.
 */
package com.obvador.app.platform.bridge

import com.qualeren.crash.EltaTorCrash
import com.eltator.appbuilder.envName

class CrashModule(appInfo: AppInfo2) : AppInitializer(appInfo) {
    override fun getOrder(): Int
        = 0
    override fun getMode(): Int
        = ENABLE

    override fun init() {
        EltaTorCrash.initCrash(appInfo.application, envName)
    }

    companion object {
        private const val ENABLE = 0
    }
}
