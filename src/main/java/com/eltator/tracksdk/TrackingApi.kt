/*
 * Sends collected device information, encrypted, to a tracking service and caches the device token
 * it returns. init must run first: appInfo is lateinit, so reading it earlier throws
 * UninitializedPropertyAccessException. Both URL getters read appInfo, and the api initializer
 * reads baseUrl on first use. queryDeviceToken collects the device info, encrypts it, posts it
 * through api and stores the returned dfp with its expiry in DeviceTrackingKV.
 * testVerifyDeviceToken posts raw info to the environment's verify URL and returns dfpCode.
 */
package com.eltator.tracksdk

import android.content.Context
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.EncryptUtils
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import com.obvador.app.platform.bridge.JsonConverterFactory
import retrofit2.Retrofit
import com.obvador.app.platform.bridge.TrackingService
import com.eltator.framework.common.utils.Metadata
import com.eltator.tracksdk.http.model.TrackingDeviceInfoResp
import com.eltator.tracksdk.http.model.VerifyDeviceInfoResp
import com.eltator.tracksdk.http.model.request.TrackingDeviceInfoReq
import com.eltator.tracksdk.http.model.request.VerifyDeviceInfoReq
import com.eltator.tracksdk.utils.DeviceInfoUtils
import com.eltator.tracksdk.utils.DeviceTrackingKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sg.bigo.stalar.util.AppEnv
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

object TrackingApi {

    private lateinit var appInfo: AppInfo

    /**
     * Built once on first use and shared by every request, it logs full request and response
     * bodies through DebugLogger.
     */
    private val httpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(
                HttpLoggingInterceptor(
                    logger = {
                        DebugLogger.debug(it)
                    }
                ).setLevel(
                    HttpLoggingInterceptor.Level.BODY
                )
            ).build()
    }

    /**
     * Lazy, so the base URL is fixed at first access, and later calls to init or changes to the
     * trackingHost setting do not change it.
     */
    private val api by lazy {
        val builder = Retrofit.Builder()
        builder.client(httpClient)
            .baseUrl(baseUrl)
        val gson = GsonBuilder().create()
        builder.addConverterFactory(
            JsonConverterFactory(
                gson
            )
        )
        builder.build().create(TrackingService::class.java)
    }

    // Environment codes: 1 production, 2 preview, 3 stage, 4 develop
    private val baseUrl
        /**
         * A non-empty trackingHost setting wins, since ifEmpty turns an empty value into null for
         * the elvis fallback. For example, with no setting and env 3 the stage host is used, and
         * any unlisted code such as 7 falls back to production.
         */
        inline get() = AppEnv.setting("trackingHost").ifEmpty { null } ?: when (appInfo.env) {
            4 -> {
                "https://dfp.tracking-dev.example"
            }

            3 -> {
                "https://dfp.tracking-stage.example"
            }

            2 -> {
                "https://dfp-preview.tracking.example"
            }

            1 -> {
                "https://dfp.tracking.example"
            }

            else -> {
                "https://dfp.tracking.example"
            }
        }

    private val verifyUrl
        /**
         * There is no setting override here, and codes outside 1 to 4 give the production verify
         * URL.
         */
        inline get() = when (appInfo.env) {
            4 -> {
                "https://devdfp.verify.example/dfp/verify"
            }

            3 -> {
                "https://testdfp.verify.example/dfp/verify"
            }

            2 -> {
                "https://predfp.verify.example/dfp/verify"
            }

            1 -> {
                "https://prodfp.verify.example/dfp/verify"
            }

            else -> {
                "https://prodfp.verify.example/dfp/verify"
            }
        }

    /**
     * Must be called before either request method, and calling it again replaces the stored info.
     */
    fun init(appInfo: AppInfo) {
        this.appInfo = appInfo
    }

    suspend fun queryDeviceToken(
        context: Context,
        tk: String?
    ): String? {
        // Device info collection and the request both run on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            val deviceInfo = DeviceInfoUtils.collectDeviceInfo(
                context
            )
            // When collection yields null, no request is sent and the caller gets null.
            if (deviceInfo == null) {
                null
            } else {
                // The device info goes out as UTF-8 bytes encrypted with the key from app
                // metadata, together with the platform, app code and the caller's tk.
                val resp = api.trackDeviceInfo(
                    TrackingDeviceInfoReq(
                        appInfo.platform,
                        EncryptUtils.encrypt(
                            deviceInfo.toByteArray(Charsets.UTF_8),
                            Metadata.get("com.eltator.tracksdk.security.key", "")
                        ),
                        appInfo.appCode,
                        tk,
                    )
                )
                if (resp.isSuccess()) {
                    DebugLogger.tag("DeviceTracking").debug("DeviceToken: ${resp.data}")
                    val dfp = (resp.data as TrackingDeviceInfoResp).dfp
                    // A token is cached only when dfp is present, and a missing expireTime is
                    // stored as 0.
                    if (dfp != null) {
                        DeviceTrackingKV.setToken(
                            dfp,
                            (resp.data as TrackingDeviceInfoResp).expireTime ?: 0L
                        )
                        dfp
                    } else {
                        null
                    }
                } else {
                    // On failure nothing is cached and null is returned.
                    DebugLogger.tag("DeviceTracking")
                        .error("DeviceToken error: ${resp.message}")
                    null
                }
            }
        }
    }

    internal suspend fun testVerifyDeviceToken(deviceInfo: String?): String? {
        return withContext(Dispatchers.IO) {
            if (deviceInfo == null) {
                null
            } else {
                val resp = api.verifyDeviceInfo(
                    verifyUrl,
                    VerifyDeviceInfoReq(
                        deviceInfo,
                        appInfo.appCode
                    )
                )
                // The dfpCode from the response is the result, and version is only logged.
                val data = resp.data as VerifyDeviceInfoResp
                DebugLogger.debug("dfpCode : ${data.dfpCode} version : ${data.version}")
                data.dfpCode
            }
        }
    }
}
