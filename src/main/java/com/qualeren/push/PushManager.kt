/*
 * Sets up push messaging in the main process only. init loads IPushAction implementations through
 * ServiceLoader, configures push options and request signing, and records the uid and device id.
 * It then registers the message listener, starts the push channel, and adds login and logout
 * listeners that bind the push token again. Token messages store the token and bind it to the
 * current uid. Notification clicks are parsed and sent to every action whose name matches the
 * payload's jumpUrl. The notification permission state is cached, checked whenever the app comes
 * to the foreground and once a minute by a poll, and reported to the server whenever it changes.
 */
package com.qualeren.push

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.qualeren.push.core.PushChannelCenter
import com.qualeren.push.core.config.AppConfigInfo
import com.qualeren.push.core.http.request.UploadManager
import com.qualeren.push.core.model.TokenUploadTask
import androidx.core.app.NotificationManagerCompat
import com.obvador.app.platform.bridge.PushOption
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.DeviceInfo
import com.obvador.app.platform.bridge.IPushAction
import com.obvador.app.platform.bridge.MsgListener
import com.obvador.app.platform.bridge.MsgParser
import com.obvador.app.platform.bridge.PayloadUtils
import com.obvador.app.platform.bridge.PlatformBridge
import com.obvador.app.platform.bridge.ProcessUtils
import com.obvador.app.platform.bridge.ServiceStarter
import com.eltator.framework.common.ext.launchInGlobal
import com.eltator.framework.common.utils.Utils
import com.eltator.framework.http.security.HttpSecurityProtocol
import com.eltator.push.common.bus.PushMessageDispatch
import com.eltator.push.common.model.MsgModel
import com.eltator.push.common.model.PushPayloadModel
import org.json.JSONObject
import sg.bigo.http.ReportDeviceInfoReq
import sg.bigo.http.ShopperApi
import sg.bigo.stalar.util.AppEnv
import java.util.ServiceLoader

object PushManager {
    /**
     * Filled only by init from ServiceLoader; runActions walks it on every notification click.
     */
    private val pushActions = arrayListOf<IPushAction>()
    /**
     * Written only by updateUidAndDeviceId, which init calls before it registers the listeners
     * that read this value.
     */
    private lateinit var saveUid: String
    private var deviceId = ""
    private var token = ""
    /**
     * Last permission state that was reported; refreshNotificationPermission uploads only when the
     * live state differs from this value.
     */
    private var notificationEnabled = false

    private val APP_KEY: String by lazy {
        PlatformBridge.getPushBridge().appKey
    }

    private val APP_SECRET: String by lazy {
        PlatformBridge.getPushBridge().appSecret
    }

    fun init(context: Context) {
        // Without an app key, or outside the main process, nothing below runs: no listeners, no
        // channel registration and no polling.
        if (APP_KEY.isEmpty() || !ProcessUtils.isMainProcess(context)) {
            return
        }
        notificationEnabled = isNotificationPermissionGranted(context)
        // Clearing first keeps a repeated init from holding each action twice.
        pushActions.clear()
        val loader = ServiceLoader.load(IPushAction::class.java)
        pushActions.addAll(loader.toList())
        val appOption = PushOption()
        appOption.appKey = APP_KEY
        appOption.appSecret = APP_SECRET
        // A non-empty "pushHost" setting wins; otherwise AppEnv.isTest picks between the two
        // built-in hosts.
        appOption.baseUrl = AppEnv.setting("pushHost").ifEmpty { if (AppEnv.isTest) {
            "http://emas-push-test.inshopline.com/"
        } else {
            "https://api-emaspush-sg.raltabex.com/"
        } }
        configureAppInfo(appOption)
        DebugLogger.tag("PushManager")
            .w("init ---- ${APP_KEY}")
        HttpSecurityProtocol.configure(APP_KEY, APP_SECRET)
        updateUidAndDeviceId(ServiceStarter.getLoginManager().loginInfo?.uid ?: "", DeviceInfo.getDeviceId())
        // After login the uid is refreshed, but binding happens here only if a token has already
        // arrived; otherwise the token message does the binding later.
        ServiceStarter.getLoginManager().addLoginListener {
            updateUidAndDeviceId(ServiceStarter.getLoginManager().loginInfo?.uid ?: "", DeviceInfo.getDeviceId())
            if (token.isNotEmpty()) {
                bindPush()
            }
        }
        // The old uid is unbound first, then the same token is bound again under uid "0".
        ServiceStarter.getLoginManager().addLogoutListener {
            unbindPush()
            saveUid = "0"
            bindPush()
        }

        // The listener is registered before the channel is started.
        registerMessageListener()
        establishPush()

        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            private fun onAppForeground() {
                refreshNotificationPermission()
            }
        })

        startPollNotificationPermission()
    }

    fun refreshNotificationPermission() {
        // Example: the cache holds false and the user has since allowed notifications, so the
        // cache becomes true and the value 0 is uploaded.
        if (isNotificationPermissionGranted(Utils.getContext()) != notificationEnabled) {
            notificationEnabled = isNotificationPermissionGranted(Utils.getContext())
            uploadToServer()
        } else {
            DebugLogger.tag("PushManager")
                .d("notification permission not changed")
        }
    }

    fun isNotificationPermissionGranted(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    private fun configureAppInfo(appOption: PushOption) {
        val appConfigInfo = AppConfigInfo.instance
        if (!appConfigInfo.enabled) {
            appConfigInfo.option = appOption
        }
    }

    private fun bindPush() {
        DebugLogger.tag("PushManager").i("pushBind")
        // Binds the current uid, device id and token under channel "fcm", then reports the
        // permission state.
        TokenUploadTask(saveUid, deviceId, "fcm", token, UploadManager.getInstance()).bind()
        uploadToServer()
    }

    fun unbindPush() {
        DebugLogger.tag("PushManager").i("pushUnbind")
        // Unbinds the current uid and device id, sending an empty channel and an empty token.
        TokenUploadTask(saveUid, deviceId, "", "", UploadManager.getInstance()).unbind()
    }

    fun uploadToServer() {
        launchInGlobal {
            try {
                // Sends 0 when notifications are enabled and 1 when they are disabled. A failure
                // is only logged; the cache already holds the new state, so the report is not
                // repeated until the state changes again.
                ShopperApi.api.reportDeviceInfo(
                    ReportDeviceInfoReq(if (notificationEnabled) 0 else 1)
                )
            } catch (e: Exception) {
                DebugLogger.e(e, "uploadToServer error")
            }
        }
    }

    // Re-checks the permission once a minute until notifications are allowed.
    private fun startPollNotificationPermission() {
        launchInGlobal {
            // The loop ends once notifications are allowed. While they stay blocked, it checks
            // again every 60 000 ms, and each check can upload a change.
            while (!isNotificationPermissionGranted(Utils.getContext())) {
                kotlinx.coroutines.delay(60 * 1000)
                refreshNotificationPermission()
            }
        }
    }

    private fun registerMessageListener() {
        PushMessageDispatch.instance.addCallBack(object : MsgListener {
            override fun onMessage(msgModel: MsgModel) {
                when (msgModel.messageType) {
                    "PUSH_TYPE_TOKEN" -> {
                        DebugLogger.tag("PushManager")
                            .w("get pushchannel is ${msgModel.pushChannel}")
                        DebugLogger.tag("PushManager")
                            .w("get token is ${msgModel.value} saveuid = $saveUid")
                        token = msgModel.value
                        // After init, saveUid is either "0" or a real uid, so a token that arrives
                        // is bound.
                        if (saveUid.isNotEmpty()) {
                            bindPush()
                        }

                    }
                    "PUSH_TYPE_NOTIFY_MSG_CLICK" -> {
                        // Only click messages reach action routing; message types other than these
                        // two are ignored.
                        parseMessage(msgModel)
                    }
                }
            }
        })
    }

    private fun parseMessage(messageModel: MsgModel) {
        DebugLogger.tag("PushManager").d("parsingPlayLoadMsg")
        val playLoadMsg = MsgParser.parse(messageModel)
        DebugLogger.tag("PushManager").d("PlayLoadMsg is $messageModel")
        // Payloads that fail validation run no action.
        if (MsgParser.isValid(playLoadMsg)) {
            runActions(playLoadMsg)
        }

    }

    fun sendPayload(pushPayload: PushPayloadModel) {
        PlatformBridge.getPushBridge().send(PayloadUtils.toBridgeModel(pushPayload))
    }

    fun showPayload(pushPayload: PushPayloadModel) {
        PlatformBridge.getPushBridge().show(PayloadUtils.toBridgeModel(pushPayload))
    }

    fun cancelPayload(pushPayload: PushPayloadModel) {
        PlatformBridge.getPushBridge().cancel(PayloadUtils.toBridgeModel(pushPayload))
    }

    private fun runActions(model: PushPayloadModel) {
        // A missing action, malformed JSON or a missing "jumpUrl" gives an empty string, which is
        // then compared with each action name like any other value.
        var realAction = try {
            JSONObject(model.action).getString("jumpUrl")
        } catch (e: Exception) {
            ""
        }
        pushActions.run {
            forEach {
                DebugLogger.tag("PushManager").i("start current ${it.name}")
                // Every matching action runs, not just the first; each one receives the push id as
                // a string and the jumpUrl.
                if (PayloadUtils.isSameAction(realAction, it.name) || it.name == realAction) {
                    it.execute(model.pushId.toString(), realAction)
                }
            }
        }
    }

    fun updateUidAndDeviceId(uid: String, hdid: String) {
        // Example: "" becomes "0", "123/abc" is saved as "123", and "456" is kept as it is.
        val normalizedUid = uid.ifEmpty { "0" }
        // Only the part before the first "/" is kept.
        if (normalizedUid.contains("/")) {
            val list = normalizedUid.split("/")
            saveUid = list[0]
        } else {
            saveUid = normalizedUid
        }
        deviceId = hdid
        DebugLogger.tag("PushManager").i("update uid=$saveUid, deviceId=$hdid")
    }

    private fun establishPush() {
        DebugLogger.tag("PushManager").d("begin establishPush")
        // Each call creates a new PushChannelCenter and registers it.
        PushChannelCenter().register()
    }
}
