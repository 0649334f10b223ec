/*
 * Builds one shared OkHttpClient and a default Retrofit, each cached in a resettable lazy, so both
 * are rebuilt from the current httpConfig on the next read after setHttpConfig. createApi and
 * createUploadApi each build their own client from the shared one, with longer timeouts and their
 * own interceptors, and wrap it in a fresh Retrofit. download runs a download API call, writes the
 * body to a "_tmp" file beside the target, copies it onto savePath and resumes a cancellable
 * continuation with the absolute path or an exception. downloadFlow wraps download in a
 * callbackFlow of progress, success and error events.
 */
package com.eltator.framework.http

import okhttp3.Cache
import retrofit2.CallAdapter
import com.obvador.app.platform.bridge.ClientInterceptor
import retrofit2.Converter
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.DefaultProxySelectorWrapper
import com.obvador.app.platform.bridge.DelegatingInterceptor
import okhttp3.Dns
import com.obvador.app.platform.bridge.DownloadEvent
import com.obvador.app.platform.bridge.FileUtils
import com.obvador.app.platform.bridge.FileWriter
import com.obvador.app.platform.bridge.HttpApi
import okhttp3.OkHttpClient
import com.obvador.app.platform.bridge.HttpConfig
import okhttp3.Interceptor
import com.obvador.app.platform.bridge.ProgressInterceptor
import com.obvador.app.platform.bridge.ProgressListener
import com.obvador.app.platform.bridge.ResettableLazy
import retrofit2.Retrofit
import com.obvador.app.platform.bridge.UploadApi
import com.obvador.app.platform.bridge.UploadInterceptor
import com.obvador.app.platform.bridge.resettableLazy
import com.eltator.framework.common.ext.SafeResult
import sg.bigo.stalar.util.AppEnv
import com.eltator.framework.common.ext.safeRunOnIO
import com.eltator.framework.http.progress.ProgressInfo

import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.HttpException

object HttpManager {

    /**
     * Sends each logged line to DebugLogger under the tag "HTTP-LOG".
     */
    val httpLogger = HttpLoggingInterceptor.Logger { message ->
        DebugLogger.forTag("HTTP-LOG").info(message)
    }

    /**
     * Built on the first read of okHttpClient and again after each reset, reading httpConfig at
     * that moment; the cache size is 15L * 1024 * 1024 = 15,728,640 bytes.
     */
    private val mOkHttpClientLazy: ResettableLazy<OkHttpClient> =
        resettableLazy {
            val builder = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .apply {
                    // A BODY-level logger is added only when the config supplies one; createApi
                    // looks for exactly this level to swap it out.
                    httpConfig?.logger?.let {
                        addInterceptor(createLoggingInterceptor(HttpLoggingInterceptor.Level.BODY, it))
                    }
                }.addInterceptor(ClientInterceptor.getDefault())
                .addInterceptor(DelegatingInterceptor)
                // 15mb
                .cache(Cache(AppEnv.cacheDir("http"), 15L * 1024 * 1024))
                .proxySelector(DefaultProxySelectorWrapper)
                .dns(Dns.SYSTEM)

            // Runs after all defaults, so anything the config sets on the builder replaces the
            // values above, and any interceptors it adds come after DelegatingInterceptor.
            httpConfig?.applyClient(builder)
            builder.build()
        }

    /**
     * Null until setHttpConfig is called; each reader then skips the config hook or falls back to
     * a literal base URL or no factory.
     */
    private var httpConfig: HttpConfig? = null

    private val okHttpClient: OkHttpClient
        get() = mOkHttpClientLazy.value

    val httpClient: OkHttpClient
        get() = okHttpClient

    fun setHttpConfig(httpConfig: HttpConfig) {
        this.httpConfig = httpConfig
        mOkHttpClientLazy.reset()
        // The Retrofit must also be reset, because the instance it already built still holds the
        // previous client.
        mDefaultRetrofit.reset()
    }

    /**
     * Built by newRetrofit with every argument at its default: the shared client plus the config's
     * base URL and factories.
     */
    private val mDefaultRetrofit: ResettableLazy<Retrofit> = resettableLazy {
        newRetrofit()
    }

    val defaultRetrofit: Retrofit
        get() = mDefaultRetrofit.value

    /**
     * A separate cache of 40L * 1024 * 1024 = 41,943,040 bytes, used only by createApi clients; it
     * is a plain lazy, so setHttpConfig never recreates it.
     */
    private val downloadCacheLazy: Lazy<Cache> = lazy { Cache(AppEnv.cacheDir("download"), 40L * 1024 * 1024) }

    val mDownloadCache: Cache
        get() = downloadCacheLazy.value

    private fun createLoggingInterceptor(
        level: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.HEADERS,
        logger: HttpLoggingInterceptor.Logger
    ): HttpLoggingInterceptor {
        // Level defaults to HEADERS, which createApi relies on when it replaces the BODY logger.
        return HttpLoggingInterceptor(logger).setLevel(level)
    }

    /**
     * Defaults are evaluated per call, so they reflect the config at call time; null factories are
     * not registered, leaving Retrofit with only its built-in adapters and converters.
     */
    fun newRetrofit(
        baseUrl: String = httpConfig?.baseUrl ?: "https://backend.example",
        okHttpClient: OkHttpClient = this.okHttpClient,
        callAdapterFactory: CallAdapter.Factory? = httpConfig?.callAdapterFactory,
        converterFactory: Converter.Factory? = httpConfig?.converterFactory
    ): Retrofit {
        return Retrofit.Builder().apply {
            client(okHttpClient)
            baseUrl(baseUrl)
            callAdapterFactory?.let {
                addCallAdapterFactory(it)
            }
            converterFactory?.let { addConverterFactory(it) }
            // Runs last, so the config can add factories or call baseUrl again to replace the one
            // set above.
            httpConfig?.applyRetrofit(this)
        }.build()
    }

    /**
     * newBuilder copies the shared client's settings and interceptor lists, so the changes below
     * and the progress listener affect only this call's client.
     */
    fun createApi(listener: ProgressListener?): HttpApi {
        val newClient = okHttpClient.newBuilder()
            .cache(mDownloadCache)// 添加缓存
            .connectTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
        // 移除原有 body日志拦截器
        newClient.interceptors().filterTo(ArrayList()) {
            // Matches the BODY logger from the shared builder; collecting into a new list first
            // lets removeAll run without changing the list being filtered. Only when a match is
            // found is it removed and, if a logger exists, replaced with a HEADERS logger.
            it is HttpLoggingInterceptor && it.level == HttpLoggingInterceptor.Level.BODY
        }.takeIf {
            it.isNotEmpty()
        }?.let { interceptors ->
            newClient.interceptors().removeAll(interceptors)
            // 添加新的日志拦截器
            httpConfig?.logger?.let { logger ->
                newClient.addInterceptor(
                    createLoggingInterceptor(
                        logger = logger
                    )
                )
            }
        }
        // 移除指定类型的网络拦截器
       newClient.networkInterceptors().filterTo(ArrayList()){
            // Every element is an Interceptor, so this matches all of them and the new client
            // keeps no network interceptors.
            it is Interceptor
        }.forEach {
           newClient.networkInterceptors().remove(it)
       }

        // 添加进度拦截器
        listener?.let {
            // Appended last, after the logging and shared interceptors in the application chain.
            newClient.addInterceptor(ProgressInterceptor(it))
        }
        return newRetrofit(
            baseUrl = httpConfig?.baseUrl ?: "",
            okHttpClient = newClient.build()
        )
            .create(HttpApi::class.java)
    }

    /**
     * 创建上传接口
     */
    fun createUploadApi(): UploadApi {
        // Unlike createApi, this keeps the shared cache and every copied interceptor, and appends
        // UploadInterceptor after them.
        val newClient = okHttpClient
            .newBuilder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            // 添加上传拦截器
            .apply { addInterceptor(UploadInterceptor()) }

        return newRetrofit(
            baseUrl = httpConfig?.baseUrl ?: "",
            okHttpClient = newClient.build()
        )
            .create(UploadApi::class.java)
    }


    /**
     * The API call runs before the continuation is created, so anything it throws reaches the
     * caller unchanged. For savePath "a/b.apk" the body goes first to "a/b.apk_tmp".
     */
    suspend fun download(url: String, savePath: String, listener: ProgressListener?): String {
        val response = createApi(listener).downloadFile(url)
        val tmpFile = File("${savePath}_tmp")
        DebugLogger.forTag("HttpManager").debug("download ${response.code()} $url")
        return suspendCancellableCoroutine { continuation ->
            var hasResume = false
            try {
                var canceled = false

                continuation.invokeOnCancellation { cause ->
                    DebugLogger.forTag("HttpManager").info("download canceled, ${cause.toString()}")
                    // Read by the predicate passed to FileWriter.write below.
                    canceled = true
                    if (!hasResume) {
                        hasResume = true
                        continuation.resumeWithException(CancellationException(cause?.toString()).apply {
                            initCause(
                                cause
                            )
                        })
                    }
                }
                // A status outside 2xx becomes HttpException, and no file is written.
                if (!response.isSuccessful) {
                    hasResume = true
                    continuation.resumeWithException(HttpException(response))
                } else {
                    // The lambda tells the writer whether to continue, returning false once
                    // cancellation has been seen.
                    val success = FileWriter.write(tmpFile, response.body()!!.source(), false) {
                        !canceled
                    }
                    if (!success) {
                        if (!hasResume) {
                            hasResume = true
                            continuation.resumeWithException(IllegalStateException("download error! write to file error! url:$url savePath:${tmpFile.absolutePath}"))
                        }
                    } else {
                        DebugLogger.forTag("HttpManager").info("download complete $url saved to ${tmpFile.absolutePath}")
                        val target = File(savePath)
                        // The temp file is copied, not renamed; the finally block removes it
                        // afterwards.
                        FileUtils.copyFile(tmpFile, target, true)
                        DebugLogger.forTag("HttpManager").info("overwrite tmp file success")
                        hasResume = true
                        continuation.resume(target.absolutePath)
                    }
                }
            } catch (e: Throwable) {
                hasResume = true
                // Any throwable, including one from the copy, is wrapped in IllegalStateException
                // with its text appended.
                continuation.resumeWithException(IllegalStateException("download error! write to file error! url: ${url}  savePath: ${tmpFile.absolutePath}, ${e}"))
            } finally {
                try {
                    // Runs on every path; File.delete returns false rather than throwing when the
                    // file is already gone.
                    tmpFile.delete()
                    DebugLogger.forTag("HttpManager").info("delete tmp file success")
                } catch (e: Exception) {
                    DebugLogger.forTag("HttpManager").error(e, "delete file error %s", e.message)
                }
            }
        }
    }

    fun downloadFlow(
        url: String,
        savePath: String
    ): Flow<DownloadEvent> = callbackFlow {
        val job = launch {
            // safeRunOnIO turns download's result or exception into the SafeResult handled below.
            safeRunOnIO {
                download(url, savePath, object : ProgressListener {
                    override fun onProgress(progressInfo: ProgressInfo) {
                        // trySend does not suspend, so a progress event is dropped if the channel
                        // cannot accept it.
                        trySend(
                            DownloadEvent.Progress(
                                progressInfo.currentBytes,
                                progressInfo.contentLength,
                                progressInfo.percent
                            )
                        )
                    }

                    override fun onError(e: Exception) {
                        trySend(
                            DownloadEvent.Error(
                                e
                            )
                        )
                        // Closing after the error event ends the flow for the collector.
                        close()
                    }

                })
            }.let {
                when (it) {
                    is SafeResult.Success -> {
                        trySend(
                            DownloadEvent.Success(
                                it.data ?: return@launch
                            )
                        )
                        close()
                    }
                    is SafeResult.Error -> {
                        trySend(
                            DownloadEvent.Error(
                                it.exception ?: return@launch
                            )
                        )
                        close()
                    }
                }
            }

        }
        // Keeps the producer open until close is called or the collector stops, then cancels the
        // download job.
        awaitClose { job.cancel() }
    }
}
