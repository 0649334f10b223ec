/*
 * Adapts the Klaviyo SDK to the app's analytics tracker interface, forwarding user identity, push
 * tokens, events, push clicks and incoming FCM messages to Klaviyo. Most entry points first make
 * sure the SDK is initialized. Push clicks and messages are also reported to the app's push config
 * callbacks as PushMessage values, built from intent extras or from the remote message. A volatile
 * flag marks successful setup. Each successful init and each flush fetch the FCM token in the
 * background and pass it to Klaviyo.
 */
package com.qualeren.klaviyo

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.google.firebase.messaging.RemoteMessage
import com.klaviyo.analytics.Klaviyo
import com.klaviyo.analytics.Klaviyo.isKlaviyoIntent
import com.klaviyo.pushFcm.KlaviyoNotification
import com.klaviyo.pushFcm.KlaviyoRemoteMessage.body
import com.klaviyo.pushFcm.KlaviyoRemoteMessage.deepLink
import com.klaviyo.pushFcm.KlaviyoRemoteMessage.imageUrl
import com.klaviyo.pushFcm.KlaviyoRemoteMessage.isKlaviyoNotification
import com.klaviyo.pushFcm.KlaviyoRemoteMessage.title
import com.obvador.app.platform.bridge.AnalyticsTracker
import com.obvador.app.platform.bridge.PushEventConfig as ConfigHolder
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.MetricEvent
import com.obvador.app.platform.bridge.PushMessage
import com.obvador.app.platform.bridge.PushServiceHolder
import com.eltator.framework.common.ext.launchInGlobal
import com.eltator.framework.common.utils.Utils
import org.json.JSONObject
import sg.bigo.service.KlaviyoServiceProxy
import java.io.Serializable

class KlaviyoService : AnalyticsTracker {

    /**
     * The context comes from Utils on first use; it is used when setup must start from inside this
     * class.
     */
    private val applicationContext: Context by lazy {
        Utils.getContext()
    }

    /**
     * The value is sent as the profile email; null becomes an empty string.
     */
    override fun setUserId(userId: String?) {
        ensureSdkInitialized()
        DebugLogger.forTag("KlaviyoService").info("identifyCustomer email:$userId")
        Klaviyo.setEmail(userId ?: "")
    }

    /**
     * The argument is treated as a push token, not a screen name.
     */
    override fun setScreen(token: String) {
        ensureSdkInitialized()
        DebugLogger.forTag("KlaviyoService").info("pushHandleNewToken $token")
        Klaviyo.setPushToken(token)
    }

    /**
     * The token is sent again after the profile reset.
     */
    override fun flush() {
        Klaviyo.resetProfile()
        DebugLogger.forTag("KlaviyoService").info("Klaviyo resetProfile")
        trackFcmToken()
    }

    /**
     * The flag is set only after initialize returns, so a thrown error leaves it false and the
     * next call tries again. A missing config or key gives an empty API key.
     */
    override fun init(context: Context) {
        if (initialized) return
        try {
            Klaviyo.initialize(KlaviyoServiceProxy.getConfig()?.publicApiKey ?: "", context)
            initialized = true
            trackFcmToken()
        } catch (e: Exception) {
            DebugLogger.forTag("KlaviyoService").error("initSdk error: $e")
        }
    }

    /**
     * Intents that Klaviyo does not recognise are ignored.
     */
    override fun trackIntent(intent: Intent) {
        if (intent.isKlaviyoIntent) {
            DebugLogger.forTag("KlaviyoService").info("onPushClicked: $intent")
            ensureSdkInitialized()
            Klaviyo.handlePush(intent)
            ConfigHolder.config.onPushClicked(intentToMessage(intent))
        }
    }


    /**
     * A null eventName sends nothing, but the SDK is still initialized. Values that are not
     * Serializable are logged and dropped: with params a=1 and b=Any(), only a is sent.
     */
    override fun logEvent(eventName: String?, params: HashMap<String, Any>) {
        DebugLogger.forTag("KlaviyoService").info("trackEvent $eventName")
        ensureSdkInitialized()
        eventName?.let {
            val customEvent = MetricEvent(it)
            for ((key, value) in params) {
                if (value is Serializable) {
                    customEvent.putByKey(key, value)
                } else {
                    DebugLogger.forTag("KlaviyoService").error("not serializable value: $key=$value")
                }
            }
            Klaviyo.createEvent(customEvent)
        }
    }

    /**
     * A non-RemoteMessage input fails the cast, and the caught exception gives false.
     * onPushMessage fires for any Klaviyo message, while onPushNotification fires only when
     * displayNotification returned true.
     */
    override fun consume(data: Parcelable): Boolean {
        ensureSdkInitialized()
        return try {
            val message = data as RemoteMessage
            val handle = KlaviyoNotification(message).displayNotification(applicationContext)
            if (message.isKlaviyoNotification) {
                ConfigHolder.config.onPushMessage(remoteToMessage(message))
            }
            if (handle) {
                ConfigHolder.config.onPushNotification(remoteToMessage(message))
            }
            handle
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Setup runs through init with the lazily fetched application context.
     */
    private fun ensureSdkInitialized() {
        if (!initialized) {
            DebugLogger.forTag("KlaviyoService").info("ensureInitSdk")
            init(applicationContext)
        }
    }


    /**
     * The token is fetched in a global coroutine, so this returns before Klaviyo receives it.
     */
    private fun trackFcmToken() {
        DebugLogger.forTag("KlaviyoService").info("trackFcmToken")
        launchInGlobal {
            val token = PushServiceHolder.pushService.getFcmToken()
            DebugLogger.forTag("KlaviyoService")
                .info("trackFcmToken get and track fcm token $token")
            Klaviyo.setPushToken(token)
        }
    }

    /**
     * Volatile so that a write from one thread is seen by the checks on other threads.
     */
    @Volatile
    private var initialized = false

    companion object


    /**
     * The _k extra is parsed as JSON and nested under "_k". For example, {"a":1} becomes
     * {"_k":{"a":1}}, and an absent extra gives {}. Text that is not valid JSON throws a
     * JSONException here.
     */
    private fun intentToMessage(intent: Intent): PushMessage {
        val k =
            JSONObject().let {
                when (val str = intent.extras?.getString("com.klaviyo._k")) {
                    null -> it
                    else -> it.put("_k", JSONObject(str))
                }
            }
        val title = intent.getStringExtra("com.klaviyo.title")
        val body = intent.getStringExtra("com.klaviyo.body")
        val url = intent.getStringExtra("com.klaviyo.url")
        val imageUrl = intent.getStringExtra("com.klaviyo.image_url")
        return PushMessage(
            name = "Klaviyo",
            title = title,
            body = body,
            imageUrl = imageUrl,
            url = url,
            _k = k.toString(),
        )
    }


    /**
     * No _k value is set here; a missing deep link gives a null url.
     */
    private fun remoteToMessage(message: RemoteMessage): PushMessage {
        return PushMessage(
            name = "Klaviyo",
            title = message.title,
            body = message.body,
            imageUrl = message.imageUrl,
            url = message.deepLink?.toString(),
        )
    }


}
