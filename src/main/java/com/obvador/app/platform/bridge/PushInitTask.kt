/*
 * Initializer that sets up PushManager with the application context; its mode is 1 and its order
 * is 0.
 */
package com.obvador.app.platform.bridge

import com.qualeren.push.PushManager
import com.eltator.framework.common.utils.Utils

class PushInitTask(appInfo: AppInfo2) : AppInitializer(appInfo) {
    override fun getMode(): Int = 1

    override fun init() {
        PushManager.init(Utils.getContext())
    }

    override fun getOrder(): Int = 0
}
