/*
 * Sends JSON POST requests with an RSA-encrypted payload. postRequest calls buildRequest, which
 * fills the device id through ensureDeviceId, serializes the BaseDataPart with Gson, and encrypts
 * it with encryptData. The encrypted text and the app key are wrapped in a RequestModel and posted
 * to baseUrl plus the path. The call then runs on one shared, lazily built OkHttpClient and is
 * awaited.
 */
package com.qualeren.push.core.http

import com.qualeren.push.core.config.AppConfigInfo
import com.qualeren.push.core.http.util.await
import com.qualeren.push.core.model.BaseDataPart
import com.qualeren.push.core.model.RequestModel
import com.qualeren.push.utils.PreferenceUtils
import com.obvador.app.platform.bridge.DebugLogger
import com.google.gson.Gson
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import com.obvador.app.platform.bridge.RsaUtils
import com.obvador.app.platform.bridge.TrustProvider
import com.eltator.framework.common.utils.Utils
import com.eltator.framework.http.security.HttpSecurityProtocol
import java.io.File
import java.io.IOException
import java.security.PublicKey
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode

class HttpManager {

    // 接口 host
   val baseUrl = AppConfigInfo.instance.option.baseUrl

    // 请求超时时间
   val timeoutSeconds = 10L

    // 单个缓存文件，最大容量为 15MB
   val cacheMaxSize = 15L * 1024 * 1024

    // 公钥
    val publicKey = HttpSecurityProtocol.publicKey

    // app key
    val appKey = HttpSecurityProtocol.appkey

    // 创建 OkHttpClient（延时加载）
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(timeoutSeconds, TimeUnit.SECONDS) // 设置连接超时时间
            .retryOnConnectionFailure(true)
            .sslSocketFactory(TrustProvider.socketFactory, TrustProvider.getDefault())
            .cache(Cache(getCacheDirectory("http"), cacheMaxSize))
            .build()
    }

    fun logSystem(str: String) {
        DebugLogger.tag("HTTP-LOG").info(str)
    }

    /**
     * 获取缓存地址
     */
    fun getCacheDirectory(name: String): File {
        val file = File(Utils.getContext().externalCacheDir, name)
        // The result of mkdirs is ignored, and an existing folder is left as it is.
        file.mkdirs()
        return file
    }

    inline fun <reified T: BaseDataPart> buildRequest(url: String, dataPart: T): Request {
        val mediaType = "application/json; charset=utf-8".toMediaType()

        // Runs before serialization so the device id is part of the encrypted payload.
        ensureDeviceId(dataPart)
        logSystem("request data part before encrypt $dataPart")
        Gson().apply {
            // A null key, or a null encryption result, throws before any network call is made.
            publicKey ?: throw Throwable("publicKey is null")
            val deataPartj = toJson(dataPart)
            val encryptPart = encryptData(publicKey, deataPartj) ?: throw Throwable("publicKey is null")
            logSystem("request data part encrypt $encryptPart")
            // The outer JSON carries only the encrypted string and the app key, so the plain
            // dataPart is not in the request body.
            val fullData = toJson(RequestModel().also {
                it.data = encryptPart
                it.appkey = appKey
            })
            logSystem("request source is $fullData")
            logSystem("request url-----${baseUrl}$url")
            val requestBody = fullData.toRequestBody(mediaType)
            return Request.Builder()
                .url("${baseUrl}$url")
                .post(requestBody)
                .build()
        }
    }

    @Throws(RuntimeException::class)
    fun encryptData(pk: PublicKey, data: String): String? {
        logSystem("encrypt before publicKey is $pk")
        logSystem("encrypt before data is $data")
        // Returns whatever RsaUtils produces; a null result makes buildRequest throw.
        val encrypted = RsaUtils.instance.encrypt(pk, data)
        return encrypted
    }

    inline fun <reified T : BaseDataPart> ensureDeviceId(dataPart: T) {
        // A caller-supplied id is kept. Only an empty one is replaced, first with the id stored
        // under deviceId, or else with a new random UUID that is saved, so later requests send the
        // same id.
        if (dataPart.deviceId.isEmpty()) {
            PreferenceUtils.instance.run {
                // 从 SP 读取 deviceId
                var storedDeviceId = get("deviceId")

                // 如果 deviceId 为空，则生成并保存
                if (storedDeviceId.isEmpty()) {
                    storedDeviceId = UUID.randomUUID().toString()
                    put("deviceId", storedDeviceId)
                }

                // 设置 deviceId 到 dataPart
                dataPart.deviceId = storedDeviceId
            }
        }
    }

    @Throws(IOException::class)
    suspend inline fun <reified T : BaseDataPart> postRequest(url: String, dataPart: T): String {
        val request = buildRequest(url, dataPart)
        // await suspends until OkHttp finishes. A missing body gives an empty string, and the body
        // is returned whatever the status code.
        val response = okHttpClient.newCall(request).await()
        // 请求成功
        val responseBody = response.body
        return responseBody?.string() ?: ""
    }

    companion object {

        /**
         * Creating the shared instance reads baseUrl and the keys at that moment.
         */
        val instance: HttpManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            HttpManager()
        }
    }
}
