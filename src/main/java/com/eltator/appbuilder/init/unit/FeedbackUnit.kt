/*
 * Sets up the service core and the user feedback SDK at app start, then keeps the socket user
 * binding in step with login state. init builds both configs from the shared app config and the
 * current environment. It binds at once if a session already exists, and it registers login and
 * logout listeners. On login, the feedback SDK logs its custom config and getTokenAndBind fetches
 * a token in a global coroutine and submits a bind task. On logout, it logs the config and submits
 * a logout task.
 */
package com.eltator.appbuilder.init.unit

import com.obvador.app.platform.bridge.AppInfo2
import com.obvador.app.platform.bridge.BaseUnit
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.JsonConverter
import com.obvador.app.platform.bridge.ServiceConfig
import com.obvador.app.platform.bridge.ServiceStarter
import com.obvador.app.platform.bridge.UserBindTask
import com.obvador.app.platform.bridge.UserLogoutTask
import com.eltator.framework.common.ext.launchInGlobal
import com.eltator.framework.common.utils.DeviceUtils
import com.eltator.framework.common.utils.Utils
import com.eltator.framework.feedback.FeedbackConfig
import com.eltator.framework.feedback.FeedbackManager
import com.eltator.imsocket.IMSocketManager
import com.eltator.imsocket.remote.task.auth.UserBindWithTokenInfo
import com.eltator.imsocket.utils.JsonUtils
import com.eltator.service.Env
import com.eltator.service.ServiceCore
import sg.bigo.http.ShopperApi
import sg.bigo.stalar.util.AppEnv
import sg.bigo.stalar.util.AppEnv as ConfigHolder
import sg.bigo.stalar.util.channel
import sg.bigo.stalar.util.versionName

class FeedbackUnit(appInfo: AppInfo2) : BaseUnit(appInfo) {

    private companion object {
        /**
         * appId, appKey and appName are captured once, when the companion first loads, so later
         * config changes do not reach them; appSecret is reread from the config on every access.
         */
        val appId = ConfigHolder.getConfig().appId
        val appKey = ConfigHolder.getConfig().appKey
        val appSecret get() = ConfigHolder.getConfig().appSecret
        val appName = ConfigHolder.getConfig().appName
    }

    override fun priority(): Int {
        return 1
    }

    override fun init() {

        DebugLogger.getLogger("FeedbackUnit").info("Test")
        ServiceCore.getInstance()
            .init(
                Utils.getContext(),
                ServiceConfig(
                    appId,
                    AppEnv.setting("imPrivateKey"),
                    appSecret,
                    DeviceUtils.getDeviceId(),
                    when (AppEnv.envCode) {
                        // DEV maps to Env.DEV and TEST to Env.STG; any other code falls to
                        // Env.PROD.
                        AppEnv.DEV -> Env.DEV
                        AppEnv.TEST -> Env.STG
                        else -> Env.PROD
                    },
                    object : JsonConverter {
                        // Both directions use the same Gson instance as the socket utilities.
                        override fun <T : Any> toJson(obj: T?): String {
                            return JsonUtils.gson.toJson(obj)
                        }

                        override fun <T : Any> fromJson(json: String, clazz: Class<T>): T {
                            return JsonUtils.gson.fromJson(json, clazz)
                        }
                    }
                )
            )
        //初始化多端用户反馈SDK
        FeedbackManager.getInstance()
            .init(
                FeedbackConfig(
                    appId,
                    appKey,
                    AppEnv.envCode,
                    versionName,
                    channel,
                    ConfigHolder.getConfig().getEnvTag(),
                    true,
                    false,
                    appSecret = appSecret,
                    appName = appName,
                    userIdProvider = { ServiceStarter.getLoginManager().loginInfo?.account }
                )
            )
        // Handles a session that already exists when init runs; the listeners below react to later
        // logins and logouts.
        if (ServiceStarter.getLoginManager().isLoggedIn) {
            getTokenAndBind()
        }
        ServiceStarter.getLoginManager().addLoginListener {
            //用户信息方式一：登录态变化时上报userId
            FeedbackManager.getInstance().logCustomConfig()
            getTokenAndBind()
        }
        ServiceStarter.getLoginManager().addLogoutListener {
            //用户信息方式一：登录态变化时上报userId
            DebugLogger.getLogger("FeedbackUnit").info("bindUser logout")
            FeedbackManager.getInstance().logCustomConfig()
            IMSocketManager.submitTask(UserLogoutTask())
        }
    }

    private fun getTokenAndBind() {
        // uid is read before the coroutine starts, so the bind uses the account at call time,
        // which may be null.
        val uid = ServiceStarter.getLoginManager().loginInfo?.account;
        launchInGlobal {
            try {
                // A null data field becomes an empty token and the bind is still submitted; a
                // thrown exception skips the bind and is only logged.
                val token = ShopperApi.api.getToken(appId).data ?: ""
                IMSocketManager.submitTask(
                    UserBindTask(UserBindWithTokenInfo(uid, token))
                )
            } catch (e: Exception) {
                DebugLogger.error(e, "uploadToServer error")
            }
        }
    }

    override fun getThreadMode(): Int {
        return 0
    }
}
