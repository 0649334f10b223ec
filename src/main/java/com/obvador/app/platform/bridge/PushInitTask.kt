package com.obvador.app.platform.bridge

import com.qualeren.push.PushManager
import com.eltator.framework.common.utils.Utils

class PushInitTask(appInfo: AppInfo2) : BaseInitTask(appInfo) {
    /**
     * Runs in group 1 with priority 0.
     */
    override fun group(): Int = 1

    override fun run() {
        PushManager.getInstance().initPush(Utils.getContext())
    }

    override fun priority(): Int = 0
}
