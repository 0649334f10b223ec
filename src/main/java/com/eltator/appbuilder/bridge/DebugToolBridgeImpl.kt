/*
 * Serves debug-tool requests from the platform bridge by overriding DebugToolBridge and answering
 * each one through its ResponseCallback. The country-code setters store the request value in
 * DevPrefs and report success at once. The crash and log-upload actions hand their work to
 * GlobalScope coroutines on Dispatchers.IO. Several other actions only reply with an error code of
 * -1. Most methods first log under a fixed DebugLogger tag.
 */
package com.eltator.appbuilder.bridge

import com.obvador.app.platform.bridge.BaseResponse
import com.obvador.app.platform.bridge.DebugCountryCode
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.DebugToolBridge
import com.obvador.app.platform.bridge.DefaultReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import com.obvador.app.platform.bridge.ResponseCallback
import com.obvador.app.platform.bridge.SettingsEnv
import com.obvador.app.platform.bridge.SupportToolSwitch
import com.obvador.app.platform.bridge.SupportToolRes
import com.obvador.app.platform.bridge.SupportToolStat
import com.obvador.app.platform.bridge.WebLogSwitch
import com.obvador.app.platform.bridge.WebLogSwitchRes
import kotlinx.coroutines.launch
import com.eltator.framework.feedback.FeedbackManager
import sg.bigo.sp.DevPrefs

class DebugToolBridgeImpl:DebugToolBridge() {
    override fun setDebugCountryCode(request: DebugCountryCode, callback: ResponseCallback<BaseResponse>) {
        DebugLogger.tag("log-debug-tool").i("set debug server country code: ${request.countryCode}")
        // A null country code is stored as an empty string, so this preference is never set to
        // null.
        DevPrefs.debugCountryCode.setValue(request.countryCode ?: "")
        callback.success(BaseResponse(0, ""))
    }

    override fun switchEnv(request: DefaultReq, callback: ResponseCallback<BaseResponse>) {
        DebugLogger.tag("log-debug-tool").i("switch env")
        callback.error("该功能暂未实现", -1)
    }

    override fun reportJavaCrash(request: DefaultReq, callback: ResponseCallback<BaseResponse>) {
        DebugLogger.tag("log-upload-log").i("create a java crash to trigger log upload")
        // The IllegalStateException from error() escapes an unsupervised GlobalScope coroutine, so
        // it reaches the IO thread's uncaught-exception handler as a real crash. Launching it
        // keeps the throw off the calling thread. The success reply below is sent without waiting
        // for the crash.
        GlobalScope.launch(Dispatchers.IO) { error("create a java crash to trigger log upload") }
        callback.success(BaseResponse(0, ""))
    }

    override fun uploadLog(request: DefaultReq, callback: ResponseCallback<BaseResponse>) {
        DebugLogger.tag("log-upload-log").i("upload log by user")
        // Nothing replies at this point. The callback fires only when FeedbackManager invokes
        // onError or onSuccess, and each of those posts its reply from a fresh IO coroutine.
        GlobalScope.launch(Dispatchers.IO) {
            FeedbackManager.getInstance().sendFeedback(
                0,"debug上传日志",
                onError = {
                    GlobalScope.launch(Dispatchers.IO){
                        callback.error("上传日志失败", -1)
                    }
                },
                onSuccess = {
                    GlobalScope.launch(Dispatchers.IO){
                        val response = BaseResponse(0, "上传日志成功")
                        callback.success(response)
                    }
                }

            )
        }
    }

    override fun switchSettingsEnv(request: SettingsEnv, callback: ResponseCallback<BaseResponse>) {
        DebugLogger.tag("log-debug-tool").i("switch settings env")
        callback.error("该功能暂未实现", -1)
    }

    override fun supportToolSwitch(request: SupportToolSwitch, callback: ResponseCallback<SupportToolRes>) {
        callback.error("该功能暂未实现", -1)
    }

    override fun sendEvent(req: SupportToolStat, callback: ResponseCallback<BaseResponse>) {
        val response = BaseResponse(0, "")
        callback.success(response)
    }

    override fun setDebugLocalIpCountryCode(request: DebugCountryCode, callback: ResponseCallback<BaseResponse>) {
        DebugLogger.tag("log-debug-tool").i("set debug local & ip country code: ${request.countryCode}")
        // This follows the same null-to-empty rule as setDebugCountryCode but writes to a separate
        // preference.
        DevPrefs.debugLocalIpCountryCode.setValue(request.countryCode ?:"")
        callback.success(BaseResponse(0, ""))
    }

    override fun webLogSwitch(request: WebLogSwitch, callback: ResponseCallback<WebLogSwitchRes>) {
        callback.error("only iOS", -1)
    }
}
