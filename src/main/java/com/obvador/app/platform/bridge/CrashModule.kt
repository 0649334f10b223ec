package com.obvador.app.platform.bridge

import com.qualeren.crash.EltaTorCrash
import com.eltator.appbuilder.envName

class CrashModule(appInfo: AppInfo2) : AppInitializer(appInfo) {
    /**
     * Order and mode are constants, not read from appInfo.
     */
    override val order: Int
        get() = 0
    override val mode: Int
        get() = ENABLE

    override fun init() {
        EltaTorCrash.instance.initCrash(appInfo.application, envName)
    }

    companion object {
        private const val ENABLE = 0
    }
}
