// Stand-in for the Klaviyo Android SDK's analytics entry point (com.klaviyo.analytics.Klaviyo), which
// is not served: only the members that KlaviyoService calls. It keeps the profile (email, push
// token) in memory and sends the profile's push token and each event, as Klaviyo's client API
// does, to `<klaviyoHost>client/push-tokens/` and `<klaviyoHost>client/events/` with the
// company id (the public API key) as a query parameter, in the background; a failed send is
// dropped. The host is the setting klaviyoHost (the local server in tests), else Klaviyo's own.
package com.klaviyo.analytics

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.obvador.app.platform.bridge.AnalyticsEvent
import com.obvador.app.platform.bridge.MetricEvent
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import sg.bigo.stalar.util.AppEnv
import java.util.concurrent.Executors

/**
 * Unlike the SDK, which persists the profile and retries queued requests, nothing here outlives
 * the process; setEmail sends no profile update of its own and only resends a push token already
 * set.
 */
object Klaviyo {
    private val client by lazy { OkHttpClient() }
    private val sender = Executors.newSingleThreadExecutor()
    private val gson = Gson()

    @Volatile private var apiKey: String? = null
    @Volatile private var email: String? = null
    @Volatile private var pushToken: String? = null

    /** Whether the intent opened a Klaviyo notification (it carries Klaviyo's `_k` data). */
    val Intent.isKlaviyoIntent: Boolean
        get() = !getStringExtra("com.klaviyo._k").isNullOrEmpty()

    fun initialize(apiKey: String, applicationContext: Context) {
        this.apiKey = apiKey
    }

    fun setEmail(email: String) = apply {
        this.email = email
        pushToken?.let { sendToken(it) }
    }

    fun setPushToken(pushToken: String) = apply {
        this.pushToken = pushToken
        sendToken(pushToken)
    }

    /** Forgets the profile (email and push token). */
    fun resetProfile() = apply {
        email = null
        pushToken = null
    }

    fun createEvent(event: MetricEvent) = apply {
        send(
            "client/events/", mapOf(
                "type" to "event",
                "attributes" to mapOf(
                    "metric" to mapOf("name" to event.metric.name),
                    "properties" to event.asStringKeyMap(),
                    "profile" to profile()
                )
            )
        )
    }

    /** An opened Klaviyo notification becomes the event `$opened_push` with the notification's data. */
    fun handlePush(intent: Intent?) = apply {
        if (intent == null || !intent.isKlaviyoIntent) return@apply
        val event = MetricEvent(AnalyticsEvent.OpenedPushEvent)
        intent.extras?.keySet()?.filter { it.startsWith("com.klaviyo.") }?.forEach {
            event.putByKey(it.removePrefix("com.klaviyo."), intent.getStringExtra(it))
        }
        pushToken?.let { event.putByKey("push_token", it) }
        createEvent(event)
    }

    private fun profile() = mapOf("email" to email, "push_token" to pushToken)

    private fun sendToken(token: String) {
        send("client/push-tokens/", mapOf("type" to "push-token", "attributes" to mapOf("token" to token, "platform" to "android", "vendor" to "fcm", "profile" to profile())))
    }

    private fun send(path: String, data: Map<String, Any?>) {
        val key = apiKey ?: return
        val host = AppEnv.setting("klaviyoHost").ifEmpty { "https://a.klaviyo.com/" }
        val body = gson.toJson(mapOf("data" to data)).toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url("$host$path?company_id=$key").post(body).build()
        sender.execute { runCatching { client.newCall(request).execute().close() } }
    }
}
