// Stand-in for the statistics SDK's sender (the SDK is not public): once started, each event goes
// out with the common params, the app's settings and the user's uid as one JSON POST to the
// statistics server (the setting statsHost, route stats/report); events made before the start
// wait for it.
package com.obvador.app.platform.bridge

import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import sg.bigo.stalar.util.AppEnv

object StatisStarter {
    const val SDK_VERSION = "stand-in 1.0"

    private val commonParams = ConcurrentHashMap<String, String>()
    private val waiting = mutableListOf<Map<String, Any?>>()
    private val sender = Executors.newSingleThreadExecutor()
    private val client = OkHttpClient()
    private var started = false

    @JvmStatic
    fun start() {
        val events = synchronized(this) {
            started = true
            waiting.toList().also { waiting.clear() }
        }
        events.forEach(::send)
    }

    fun putCommonParam(key: String, value: String) {
        commonParams[key] = value
    }

    fun report(eventId: String, label: String, params: Map<String, String>) {
        val event = mapOf("event" to eventId, "label" to label, "params" to params + commonParams)
        synchronized(this) {
            if (!started) {
                waiting.add(event)
                return
            }
        }
        send(event)
    }

    private fun send(event: Map<String, Any?>) {
        val param = DeviceInfoProvider.instance.param
        val device = DeviceInfoProvider.cached()
        val body = event + mapOf(
            "appKey" to param?.appKey, "appId" to param?.appId, "channel" to param?.fromChannel,
            "version" to param?.version, "testServer" to param?.testServer,
            "uid" to param?.statisListener?.getUid(), "androidId" to device?.androidId,
        )
        sender.execute {
            runCatching {
                val request = Request.Builder().url(AppEnv.setting("statsHost") + "stats/report")
                    .post(Gson().toJson(body).toRequestBody("application/json".toMediaType())).build()
                client.newCall(request).execute().close()
            }
        }
    }
}
