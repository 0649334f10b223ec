/*
 * Receives Firebase Cloud Messaging traffic for the app and routes it. Data messages go first to
 * the Bloomreach service and, if it does not claim them, to the Klaviyo service. Raw intents
 * carrying a "payload" extra are parsed, shown through PushManager, reported, and usually posted
 * as a notification. Those intents are then kept from the base class. Refreshed tokens go to both
 * services, and intents without a usable payload fall through to the base FirebaseMessagingService
 * handling.
 */
package com.qualeren.push.service

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.qualeren.push.PushManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.eltator.baseui.util.AppLifecycle
import com.obvador.app.platform.bridge.DebugLogger
import com.google.gson.Gson
import com.obvador.app.platform.bridge.NotificationHelper
import com.obvador.app.platform.bridge.PushAction
import com.obvador.app.platform.bridge.Aps
import com.obvador.app.platform.bridge.PushInfo
import com.obvador.app.platform.bridge.PushInfoProxy
import com.eltator.push.common.model.PushPayloadModel
import org.json.JSONObject
import sg.bigo.service.BloomreachServiceProxy
import sg.bigo.service.KlaviyoServiceProxy
import sg.norvino.StatisManager

class FCMService : FirebaseMessagingService() {
    companion object {
        private const val TAG = "FCMService"
    }

    /**
     * Called when message is received.
     *
     * @param msg Remote message that has been received.
     */
    override fun onMessageReceived(msg: RemoteMessage) {
        DebugLogger.forTag(TAG).info("onMessageReceived ${msg.data}")
        for ((key, value) in msg.data) {
            DebugLogger.forTag(TAG).debug("message data: $key = $value")
        }

        // 已由Bloomreach处理时不再继续
        if (BloomreachServiceProxy.service?.handleMessage(msg.data) == true) {
            // Returning here skips the Klaviyo step, so a message Bloomreach claims is never
            // passed to consume(); a null service or a false result carries on.
            return
        }

        // KLaviyo埋点
        KlaviyoServiceProxy.service?.consume(msg)
    }

    /**
     * Overrides the base dispatch step so push intents are handled before Firebase's own
     * processing; every path that does not return early ends in super.handleIntent(intent).
     */
    override fun handleIntent(intent: Intent?) {
        DebugLogger.forTag(TAG).info("handleIntent")

        val data = intent?.extras
        if (null != data) {
            DebugLogger.forTag(TAG).debug("intent.extras $data")
            // 上报静默推送
            reportSilentPush(data)

            // With no "payload" extra the code skips to the fallback below, after the silent-push
            // report above has already run.
            val payload = data.getString("payload")
            if (null != payload) {
                try {
                    // A throw while parsing or in any later step is caught below, logged, and
                    // sends the intent to the fallback; calls that finished before the throw, such
                    // as showPayload or the report, are not undone.
                    val payloadJO = Gson().fromJson(payload, PushPayloadModel::class.java)
                    val manager = PushManager
                    // 展示push
                    manager.showPayload(payloadJO)

                    // 上报push信息
                    val image = payloadJO.getPicUrl()
                    PushInfoProxy.reporter.report(
                        PushInfo(
                            payloadJO.pushId,
                            payloadJO.title,
                            payloadJO.subtitle,
                            payloadJO.bizType,
                            PushAction(payloadJO.getJumpUrl(), "", "", payloadJO.getTaskId()),
                            Aps(false)
                        )
                    )

                    // 前台且只在后台展示时，不显示通知
                    if (payloadJO.getShowCondition() == 1 && AppLifecycle.foreground) {
                        DebugLogger.forTag(TAG).info("app on foreground, notification not showed")
                        return
                    }
                    // The tap intent is a VIEW of the jump URL carrying the raw payload JSON and
                    // is_push = 1, and the notification id is pushId converted with toInt().
                    NotificationHelper.showNotification(
                        "",
                        payloadJO.title, payloadJO.subtitle,
                        Intent(Intent.ACTION_VIEW).apply {
                            this.data = Uri.parse(payloadJO.getJumpUrl())
                            putExtra("payload", payload)
                            putExtra("is_push", 1)
                        },
                        payloadJO.pushId.toInt(), image
                    )
                    // cancelPayload is called only when notification permission is granted;
                    // otherwise it is skipped.
                    if (manager.isNotificationPermissionGranted(applicationContext)) {
                        // 取消当前消息
                        manager.cancelPayload(payloadJO)
                    }
                    // Returning skips super.handleIntent, so the base class never sees an intent
                    // handled here.
                    return
                } catch (e: Throwable) {
                    DebugLogger.forTag(TAG).info("handleIntent error! $e")
                }
            }
        }
        DebugLogger.forTag(TAG).info("handleIntent, not handled, fallback to super.handleIntent()")
        super.handleIntent(intent)
    }

    /**
     * Called if the token is updated.
     */
    override fun onNewToken(token: String) {
        DebugLogger.forTag(TAG).info("onNewToken $token")
        // The same token goes to both the Bloomreach and Klaviyo services, and each call is
        // skipped when its proxy has no service.
        BloomreachServiceProxy.service?.updateToken(token)
        KlaviyoServiceProxy.service?.setScreen(token)
    }

    /**
     * Reports a SilentPushArrive event only when the bundle holds a "silent_push" string; for
     * silent_push = "abc" the moreinfo value becomes {"silent_push":"abc"}.
     */
    fun reportSilentPush(data: Bundle) {
        val silentPushPayload = data.getString("silent_push")

        // 上报静默推送
        if (silentPushPayload != null) {
            StatisManager.report(
                "SilentPushArrive", "Push",
                mutableMapOf<String, String>().apply {
                    put(
                        "moreinfo", JSONObject()
                            .put("silent_push", silentPushPayload)
                            .toString()
                    )
                }
            )
        }
    }
}
