/*
 * Builds and holds the shared OkHttp clients. init stores the environment provider and builds a
 * base client with 10-second timeouts, retries and redirects. It can add a 200 MiB disk cache with
 * cache-control and user-id interceptors, BASIC logging, and a header interceptor. It then derives
 * a second client that also has the statistics report interceptor when that service exists. The
 * Fresco client is derived from the base client on first access, so init must finish first. An
 * exception in init is logged and swallowed, which can leave the lateinit clients unassigned.
 */
package sg.bigo.http

import com.obvador.app.platform.bridge.CacheControlInterceptor
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.EnvProvider
import com.obvador.app.platform.bridge.FrescoInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import com.obvador.app.platform.bridge.LazyValue
import com.obvador.app.platform.bridge.ShopperHeaderInterceptor
import com.obvador.app.platform.bridge.StatisticServiceHolder
import com.obvador.app.platform.bridge.UserIdInterceptor
import com.eltator.framework.common.utils.Utils
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File
import java.util.concurrent.TimeUnit

object ShopperHttpManager {

    /**
     * Connect is given in seconds and read/write in milliseconds, but all three come to 10
     * seconds.
     */
    private val connectTimeoutSeconds = 10L
    private val readTimeoutMillis = 10_000L
    private val writeTimeoutMillis = 10_000L

    private var cacheEnabled = true
    private var loggingEnabled = true
    /**
     * Passed by value into both interceptors when init runs, so they keep the value it had at that
     * moment.
     */
    private var userId = 0L

    lateinit var merchantInfo: EnvProvider
    private lateinit var baseOkHttpClient: OkHttpClient
    lateinit var qualeRenHttpClient: OkHttpClient

    /**
     * Built only on the first getFrescoHttpClient call; newBuilder keeps all of the base client's
     * settings and interceptors, then adds one more.
     */
    private val frescoHttpClient: Lazy<OkHttpClient> = lazy {
        baseOkHttpClient.newBuilder()
            .addInterceptor(FrescoInterceptor())
            .build()
    }
    fun getFrescoHttpClient(): OkHttpClient = frescoHttpClient.value

    fun init(merchantInfo: EnvProvider) {
        this.merchantInfo = merchantInfo

        try {
            OkHttpClient.Builder().apply {
                retryOnConnectionFailure(true)
                followRedirects(true)
                connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
                readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS)
                writeTimeout(writeTimeoutMillis, TimeUnit.MILLISECONDS)

                // 数据网络缓存
                if (cacheEnabled) {
                    DebugLogger.withTag("HttpInit").info("network cache filePath ${Utils.getContext().cacheDir}")
                    val networkCacheFile = File(Utils.getContext().cacheDir.toString(), "network")
                    // 1024 * 1024 * 200 = 209,715,200 bytes, the size at which OkHttp starts
                    // evicting cached responses.
                    cache(Cache(networkCacheFile, 1024 * 1024 * 200L))
                    // As a network interceptor it sees real server responses before the cache
                    // stores them, not responses served from cache.
                    addNetworkInterceptor(CacheControlInterceptor(userId))
                    addInterceptor(UserIdInterceptor(userId))
                }

                if (loggingEnabled) {
                    // BASIC logs one line per request and per response, and each line goes to
                    // logHttpMessage.
                    HttpLoggingInterceptor { logHttpMessage(it) }.apply {
                        level = HttpLoggingInterceptor.Level.BASIC
                        addInterceptor(this)
                    }
                }

                addInterceptor(ShopperHeaderInterceptor(merchantInfo))
                baseOkHttpClient = build()
            }
            // Shares the base client's connection pool and dispatcher; the report interceptor is
            // simply skipped when the service or interceptor is null.
            qualeRenHttpClient = baseOkHttpClient.newBuilder().apply {
                StatisticServiceHolder.getStatisticService()?.getHttpReportInterceptor()?.let {
                    addInterceptor(it)
                }
            }.build()
        } catch (e: Exception) {
            DebugLogger.withTag("HttpInit").error(e, "init HttpManager fail")
        }
    }

    private fun logHttpMessage(message: String) {
        DebugLogger.withTag("HttpLog").info(" $message")
    }

}
