// Stand-in for the app's servers: one small HTTP server on loopback that stores what the app sends
// and answers from what it holds. Routes: the shop API (device info report, customer token, plugin
// configs, link info) and files to download.
// Start it with `mvn -q compile exec:java` (see the README) and point the app at the URL that it
// prints through the system property stalar.apiHost.
package com.eltator.localserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.io.Closeable
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class LocalServer : Closeable {
    private val server = MockWebServer()
    private val gson = Gson()

    /** Every call, as it came. */
    val requests = CopyOnWriteArrayList<RecordedRequest>()

    /** Push switch reported by each device, by shopper-deviceId. */
    val openPush = ConcurrentHashMap<String, Int>()

    /** Customer token issued to each app id. */
    val tokens = ConcurrentHashMap<String, String>()

    /** Plugin configs of the store, each with pluginType, open and config. */
    val plugins = CopyOnWriteArrayList<JsonObject>()

    /** Deep link of each link id. */
    val deepLinks = ConcurrentHashMap<String, String>()

    /** Files to download, by path. */
    val files = ConcurrentHashMap<String, ByteArray>()

    /** Starts on loopback and gives the base URL, ending in "/". */
    fun start(port: Int = 0): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                return answer(request)
            }
        }
        server.start(InetAddress.getLoopbackAddress(), port)
        return server.url("/").toString()
    }

    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        val path = url.encodedPath
        return when {
            request.method == "POST" && path == "/push/reportDeviceInfo" -> {
                val deviceId = request.getHeader("shopper-deviceId") ?: return apiError("400", "shopper-deviceId required")
                openPush[deviceId] = body(request).get("openPush").asInt
                apiOk(null)
            }
            request.method == "GET" && path == "/common/getToken" -> {
                val appId = url.queryParameter("appId")
                if (appId.isNullOrEmpty()) apiError("400", "appId required")
                else apiOk(tokens.getOrPut(appId) { UUID.randomUUID().toString() })
            }
            request.method == "GET" && path == "/build/getBuildPluginIntegrationListForC" -> apiOk(plugins.toList())
            request.method == "POST" && path == "/link/getLinkInfo" -> {
                val deepLink = deepLinks[body(request).get("linkId")?.asString.orEmpty()]
                if (deepLink == null) apiError("404", "no such link") else apiOk(mapOf("deepLink" to deepLink))
            }
            request.method == "GET" && path.startsWith("/files/") -> {
                val file = files[path.removePrefix("/files/")] ?: return MockResponse().setResponseCode(404)
                MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(Buffer().write(file))
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun body(request: RecordedRequest): JsonObject = gson.fromJson(request.body.clone().readUtf8(), JsonObject::class.java)

    private fun apiOk(data: Any?) = api("0", "ok", data)

    private fun apiError(code: String, msg: String) = api(code, msg, null)

    private fun api(code: String, msg: String, data: Any?): MockResponse {
        val reply = mapOf("code" to code, "msg" to msg, "data" to data, "trace_id" to UUID.randomUUID().toString())
        return MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(reply))
    }

    override fun close() = server.shutdown()
}

/** Runs the server until the process is stopped; the port is the first argument, 8080 without one. */
fun main(args: Array<String>) {
    val url = LocalServer().start(args.firstOrNull()?.toInt() ?: 8080)
    println("local server at $url; run the app with -Dstalar.apiHost=$url")
    Thread.currentThread().join()
}
