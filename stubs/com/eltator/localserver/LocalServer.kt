// Stand-in for the app's servers: one small HTTP server on loopback that stores what the app sends
// and answers from what it holds. Routes: the shop API (device info report, customer token, plugin
// configs, link info), statistics events, API statistics reports, device tracking, files to
// download, the signed gateway (bodies RSA-encrypted with an
// app's public key; the server holds the private keys), and the IM access-point list, which names
// the two long-link servers (LongLinkServer) that start with it, the storage (pre-signed
// uploads), the crash server (crash records, through the gateway), the push server (push token
// bind and unbind, data RSA-encrypted with the app's public key) and Klaviyo's client API (push
// tokens and events of the Klaviyo stand-in).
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
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPublicKey
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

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

    /** Statistics events as the app sent them (JSON), in order. */
    val statEvents = CopyOnWriteArrayList<JsonObject>()

    /** API statistics reports (JSON) with their route, in order. */
    val apiReports = CopyOnWriteArrayList<Pair<String, JsonObject>>()

    /** The key (AES, Base64) that device tracking seals the device info with, as the app's manifest gives it. */
    @Volatile
    var trackingKey = ""

    /** Device info that device tracking sent (opened JSON), with the token issued for it. */
    val trackedDevices = CopyOnWriteArrayList<Pair<JsonObject, String>>()

    /** The IM long-link servers that the access-point list names, in its order. */
    val accessPoints = listOf(LongLinkServer { it in tokens.values }, LongLinkServer { it in tokens.values })

    /** The batches of stored log entries that the feedback SDK sent (JSON), in order. */
    val logBatches = CopyOnWriteArrayList<JsonObject>()

    /** The crash records (decrypted JSON) sent to the crash server, in order. */
    val crashReports = CopyOnWriteArrayList<String>()

    /** While set, the crash server answers 503 and keeps nothing. */
    @Volatile var crashServerDown = false

    /** Push tokens bound on the push server, by device id: the bind call's data (uid, deviceId, channel, token). */
    val pushTokens = ConcurrentHashMap<String, JsonObject>()

    /** Each push token call (decrypted data) with its path (token/bind, token/unbind), in order. */
    val pushTokenCalls = CopyOnWriteArrayList<Pair<String, JsonObject>>()

    /** What Klaviyo's client API was sent (the body's data, JSON) with its path and company id, in order. */
    val klaviyoCalls = CopyOnWriteArrayList<Triple<String, String, JsonObject>>()

    /** Files to download, by path. */
    val files = ConcurrentHashMap<String, ByteArray>()

    /** Key pair of each gateway app, by appkey. */
    private val gatewayApps = ConcurrentHashMap<String, KeyPair>()

    /** Nonces (with their times) already taken by the gateway; a repeat is refused. */
    private val gatewayNonces = ConcurrentHashMap.newKeySet<String>()

    /** Decrypted JSON of each accepted gateway call, with its path. */
    val gatewayCalls = CopyOnWriteArrayList<Pair<String, String>>()

    /** Registers a gateway app (with its key pair, or a new one) and gives its public key (the app's appSecret) as Base64 X.509. */
    fun addGatewayApp(appkey: String, pair: KeyPair? = null): String {
        val keyPair = gatewayApps.getOrPut(appkey) { pair ?: KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair() }
        return Base64.getEncoder().encodeToString(keyPair.public.encoded)
    }

    /** Starts on loopback and gives the base URL, ending in "/". */
    fun start(port: Int = 0): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                return answer(request)
            }
        }
        server.start(InetAddress.getLoopbackAddress(), port)
        accessPoints.forEach { it.start() }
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
            request.method == "POST" && path.startsWith("/gateway/") -> gateway(path, body(request))
            request.method == "POST" && path == "/aws/s3/presign" -> gateway(path, body(request)) { presign(url, it) }
            request.method == "POST" && path in listOf("/report", "/feedbackTask") -> gateway(path, body(request))
            request.method == "POST" && path == "/crash/upload" ->
                if (crashServerDown) MockResponse().setResponseCode(503) else gateway(path, body(request)) { crashReports += it; null }
            request.method == "POST" && path == "/log/batch" -> {
                logBatches += body(request)
                MockResponse().setBody(gson.toJson(mapOf("code" to "SUCCESS")))
            }
            request.method == "POST" && path in listOf("/token/bind", "/token/unbind") -> pushToken(path, body(request))
            request.method == "POST" && path in listOf("/client/events/", "/client/push-tokens/") -> {
                val company = url.queryParameter("company_id")
                if (company.isNullOrEmpty()) MockResponse().setResponseCode(400)
                else MockResponse().setResponseCode(202).also { klaviyoCalls += Triple(path, company, body(request)["data"].asJsonObject) }
            }
            request.method == "PUT" && path.startsWith("/upload/") -> {
                files[path.removePrefix("/upload/")] = request.body.readByteArray()
                MockResponse()
            }
            request.method == "POST" && path == "/dfp/track" -> track(body(request)["data"].asJsonObject)
            request.method == "POST" && path.startsWith("/report/") -> {
                apiReports.add(path to body(request))
                apiOk(null)
            }
            request.method == "POST" && path == "/stats/report" -> {
                statEvents.add(body(request))
                MockResponse().setResponseCode(200)
            }
            request.method == "GET" && path == "/ap/list" -> {
                if (request.getHeader("X-App-Id").isNullOrEmpty()) return MockResponse().setResponseCode(400)
                val addresses = accessPoints.map { mapOf("ip" to it.host, "port" to it.port) }
                MockResponse().setBody(gson.toJson(mapOf("data" to mapOf("addresses" to addresses))))
            }
            request.method == "GET" && path.startsWith("/files/") -> {
                val file = files[path.removePrefix("/files/")] ?: return MockResponse().setResponseCode(404)
                MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(Buffer().write(file))
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    /** Opens a gateway call: known appkey, fresh nonce, data that the app's private key decrypts. */
    /** Opens the sealed device info and issues a token for a day; info it cannot open is refused. */
    private fun track(call: JsonObject): MockResponse {
        val sealed = Base64.getDecoder().decode(call.get("deviceInfo")?.asString.orEmpty())
        val info = runCatching {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(Base64.getDecoder().decode(trackingKey), "AES"),
                GCMParameterSpec(128, sealed, 0, 12))
            String(cipher.doFinal(sealed, 12, sealed.size - 12))
        }.getOrNull() ?: return MockResponse().setHeader("Content-Type", "application/json")
            .setBody(gson.toJson(mapOf("code" to "400", "message" to "device info not readable")))
        val token = UUID.randomUUID().toString()
        trackedDevices.add(gson.fromJson(info, JsonObject::class.java) to token)
        val data = mapOf("dfp" to token, "dfpCode" to "0", "expireTime" to System.currentTimeMillis() + 24 * 3600_000L)
        return MockResponse().setHeader("Content-Type", "application/json")
            .setBody(gson.toJson(mapOf("code" to "200", "message" to "", "data" to data)))
    }

    /** Where a file with this key is to be PUT and then lies; the call is the decrypted {key}. */
    private fun presign(url: okhttp3.HttpUrl, call: String): Map<String, Any> {
        val key = gson.fromJson(call, JsonObject::class.java)["key"].asString
        val base = url.newBuilder("/")!!.build().toString()
        val info = mapOf("url" to "${base}files/$key", "bucket" to "local", "region" to "loopback", "key" to key, "presignedUrl" to "${base}upload/$key")
        return mapOf("data" to info)
    }

    private fun gateway(path: String, call: JsonObject, answer: (String) -> Any? = { null }): MockResponse {
        val appkey = call.get("appkey")?.asString.orEmpty()
        val keyPair = gatewayApps[appkey] ?: return gatewayReply("UNKNOWN_APPKEY", "no such appkey", call)
        if (!gatewayNonces.add(appkey + "/" + call.get("nonce")?.asString + "/" + call.get("timestamp")?.asString)) return gatewayReply("REPLAYED", "nonce already used", call)
        val data = try {
            decrypt(keyPair, call.get("data").asString)
        } catch (e: Exception) {
            return gatewayReply("DECRYPT_FAILED", "data is not encrypted with this app's key", call)
        }
        gatewayCalls += path to data
        return gatewayReply("SUCCESS", "ok", call, answer(data))
    }

    /** A push token call: `{data, appkey}`, data encrypted with the app's key; a bind keeps the token of its device, an unbind of the same uid drops it. */
    private fun pushToken(path: String, call: JsonObject): MockResponse {
        val keyPair = gatewayApps[call.get("appkey")?.asString.orEmpty()] ?: return push("UNKNOWN_APPKEY")
        val data = try {
            gson.fromJson(decrypt(keyPair, call.get("data").asString), JsonObject::class.java)
        } catch (e: Exception) {
            return push("DECRYPT_FAILED")
        }
        pushTokenCalls += path.removePrefix("/") to data
        val deviceId = data.get("deviceId")?.asString.orEmpty()
        if (path == "/token/bind") pushTokens[deviceId] = data
        else if (pushTokens[deviceId]?.get("uid") == data.get("uid")) pushTokens.remove(deviceId)
        return push("SUCCESS")
    }

    private fun push(code: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(mapOf("code" to code)))

    private fun decrypt(keyPair: KeyPair, data: String): String {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, keyPair.private) }
        val bytes = Base64.getDecoder().decode(data)
        val blockSize = (keyPair.public as RSAPublicKey).modulus.bitLength() / 8
        val plain = bytes.asList().chunked(blockSize).flatMap { cipher.doFinal(it.toByteArray()).asList() }
        return String(plain.toByteArray(), Charsets.UTF_8)
    }

    private fun gatewayReply(code: String, message: String, call: JsonObject, data: Any? = null): MockResponse {
        val reply = mapOf("code" to code, "message" to message, "data" to data, "appkey" to call.get("appkey")?.asString, "nonce" to call.get("nonce")?.asString, "timestamp" to System.currentTimeMillis())
        return MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(reply))
    }

    private fun body(request: RecordedRequest): JsonObject = gson.fromJson(request.body.clone().readUtf8(), JsonObject::class.java)

    private fun apiOk(data: Any?) = api("0", "ok", data)

    private fun apiError(code: String, msg: String) = api(code, msg, null)

    private fun api(code: String, msg: String, data: Any?): MockResponse {
        val reply = mapOf("code" to code, "msg" to msg, "data" to data, "trace_id" to UUID.randomUUID().toString())
        return MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(reply))
    }

    override fun close() {
        server.shutdown()
        accessPoints.forEach { it.close() }
    }
}

/** Runs the server until the process is stopped; the port is the first argument, 8080 without one. */
fun main(args: Array<String>) {
    val url = LocalServer().start(args.firstOrNull()?.toInt() ?: 8080)
    println("local server at $url; run the app with -Dstalar.apiHost=$url")
    Thread.currentThread().join()
}
