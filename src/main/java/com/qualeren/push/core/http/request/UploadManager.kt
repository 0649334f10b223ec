package com.qualeren.push.core.http.request

import com.eltator.framework.common.ext.launchInGlobal
import com.obvador.app.platform.bridge.AppDispatchers
import com.obvador.app.platform.bridge.DebugLogger
import com.qualeren.push.core.http.HttpManager
import com.qualeren.push.core.model.TokenUploadTask

/** Sends the push token calls to the push server, in the background; a failure is logged, not retried. */
class UploadManager private constructor() {

    fun upload(path: String, data: TokenUploadTask.TokenData) {
        launchInGlobal(AppDispatchers.io()) {
            try {
                val reply = HttpManager.instance.postRequest(path, data)
                DebugLogger.tag("UploadManager").i("$path: $reply")
            } catch (e: Throwable) {
                DebugLogger.e(e, "$path error")
            }
        }
    }

    companion object {
        const val BIND = "token/bind"
        const val UNBIND = "token/unbind"

        private val manager by lazy { UploadManager() }

        fun getInstance() = manager
    }
}
