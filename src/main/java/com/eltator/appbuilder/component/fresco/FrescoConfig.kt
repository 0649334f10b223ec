/*
 * Builds one shared Fresco ImagePipelineConfig lazily, on first access, from a builder that
 * several helpers fill in turn. Network loads go through NetworkFetcherProxy, and the balanced
 * animation strategy is switched on. configureCaches sizes the bitmap memory cache from the
 * process heap limit and sets two disk caches. setupLogging may add request logging and route FLog
 * output to DebugLogger. Callers reach the result through requireImagePipelineConfig or
 * imagePipelineConfig, and both return the same instance.
 */
package com.eltator.appbuilder.component.fresco

import android.util.Log
import com.eltator.framework.common.utils.Utils
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.common.logging.FLog
import com.facebook.common.logging.LoggingDelegate
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry
import com.facebook.imagepipeline.cache.MemoryCacheParams
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.listener.RequestListener
import com.facebook.imagepipeline.listener.RequestLoggingListener
import com.obvador.app.platform.bridge.DebugLogger
import sg.bigo.stalar.util.debugEnabled

/**
 *
 * fresco控制调试log
 */
object FrescoConfig {

    private const val RATIO_DIVISOR = 8

    private const val SMALL_RATIO_DIVISOR = 16

    /**
     * Runtime.maxMemory() returns a Long, so toInt() truncates it. With a 256 MiB limit (268435456
     * bytes), memoryCacheSize is 33554432 (32 MiB) and smallMemoryCacheSize is 16777216 (16 MiB).
     */
    val maxMemory = Runtime.getRuntime().maxMemory().toInt()//maxMemory()获得的是这个应用程序的最大可用内存

    /**
     * 设置缓存图片的内存空间上限为应用程序的可用的最大内存 1/8
     */
    val memoryCacheSize: Int = maxMemory / RATIO_DIVISOR

    /**
     * 内存缓存中待清除队列的大小上限，为应用程序的可用的最大内存 1/16
     */

    val smallMemoryCacheSize: Int = maxMemory / SMALL_RATIO_DIVISOR
    /**
     * The config is built once, inside the default synchronized lazy, so Utils.getContext() must
     * already return a context the first time this is read.
     */
    val imagePipelineConfig by lazy {
        val builder = ImagePipelineConfig.newBuilder(Utils.getContext())
            .setNetworkFetcher(NetworkFetcherProxy())
        builder.experiment().setBalancedAnimationStrategy(true)
        // The preparation window is 10 * 1000 = 10000 ms.
        builder.experiment().setBalancedStrategyPreparationMs(
            10 * 1000
        )
        // A failure while setting up the caches is logged and not rethrown. The pipeline is still
        // built, keeping whatever setters ran before the exception.
        try {
            configureCaches(builder)
        } catch (e: Exception) {
            //可以防止fresco初始化出现问题的，不影响正常的运行
            DebugLogger.tag("FrescoConfig")
                .e("configure caches failed. exception message = [" + e.message + "]")
        }
        builder.setDownsampleEnabled(true)
        builder.setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY)
        setupLogging(builder)
        builder.build()
    }

    /**
     *
     * 设置 图片日志
     */
    private fun  setupLogging(builder: ImagePipelineConfig.Builder) {
        // The request logging listener and the FLog delegate are installed only when debugEnabled
        // is false.
        if(!debugEnabled) {
            builder.setRequestListeners(setOf<RequestListener>(RequestLoggingListener()))
            FLog.setLoggingDelegate(object : LoggingDelegate {
                // setMinimumLoggingLevel changes this field, but isLoggable compares against
                // Log.INFO directly.
                private var minimumLevel = Log.INFO

                override fun setMinimumLoggingLevel(level: Int) {
                    minimumLevel = level
                }

                override fun getMinimumLoggingLevel() = minimumLevel

                override fun isLoggable(level: Int): Boolean {
                    return level >= Log.INFO
                }

                override fun v(tag: String, msg: String) {
                    DebugLogger.tag("fresco-$tag").d(msg)
                }

                override fun v(tag: String, msg: String, tr: Throwable) {
                    DebugLogger.tag("fresco-$tag").d(msg)
                }

                override fun d(tag: String, msg: String) {
                    DebugLogger.tag("fresco-$tag").d(msg)
                }

                override fun d(tag: String, msg: String, tr: Throwable) {
                    DebugLogger.tag("fresco-$tag").d(msg)
                }

                override fun i(tag: String, msg: String) {
                    DebugLogger.tag("fresco-$tag").i(msg)
                }

                override fun i(tag: String, msg: String, tr: Throwable) {
                    DebugLogger.tag("fresco-$tag").i(msg)
                }

                override fun w(tag: String, msg: String) {
                    DebugLogger.tag("fresco-$tag").w(msg)
                }

                override fun w(tag: String, msg: String, tr: Throwable) {
                    DebugLogger.tag("fresco-$tag").w(msg)
                }

                override fun e(tag: String, msg: String) {
                    DebugLogger.tag("fresco-$tag").e(msg)
                }

                // Only the e and wtf overloads pass the Throwable on to DebugLogger. The other
                // overloads keep the message and drop the Throwable.
                override fun e(tag: String, msg: String, tr: Throwable) {
                    DebugLogger.tag("fresco-$tag").e(tr, msg)
                }

                override fun wtf(tag: String, msg: String) {
                    DebugLogger.tag("fresco-$tag").e(msg)
                }

                override fun wtf(tag: String, msg: String, tr: Throwable) {
                    DebugLogger.tag("fresco-$tag").e(tr, msg)
                }

                // Whatever the priority, generic log calls are written at info level.
                override fun log(priority: Int, tag: String, msg: String) {
                    DebugLogger.tag("fresco-$tag").i(msg)
                }
            })
        }
    }

    /**
     * 取得ImagePipelineConfig 实例
     */
    fun requireImagePipelineConfig(): ImagePipelineConfig {
        // Reading the property here runs the lazy initializer on the first call.
        return imagePipelineConfig
    }

    /**
     * 配置各级缓存
     */
    private fun configureCaches(builder: ImagePipelineConfig.Builder) {
        val bitmapCacheParams = MemoryCacheParams(
            memoryCacheSize,  /* 内存缓存中总图片的最大大小,以字节为单位。 */
            Integer.MAX_VALUE,  /* 内存缓存中图片的最大数量。 */
            smallMemoryCacheSize,  /* 内存缓存中准备清除但尚未被删除的总图片的最大大小,以字节为单位。 */
            Integer.MAX_VALUE,  /* 内存缓存中准备清除的总图片的最大数量。 */
            Integer.MAX_VALUE
        ); /* 内存缓存中单个图片的最大大小。 */
        // The supplier returns the same params object on every call, so memory cache limits stay
        // at the values computed from maxMemory at startup. The main disk cache is capped at 200
        // MiB and the small-image disk cache at 10 MiB. Memory trimming is wired to the no-op
        // registry.
        builder.setBitmapMemoryCacheParamsSupplier {
            bitmapCacheParams
        }.setMainDiskCacheConfig(
            DiskCacheConfig.newBuilder(Utils.getContext())
                .setBaseDirectoryName("fresco_cache")
                .setMaxCacheSize(200L * 1024 * 1024)
                .build()
        ).setSmallImageDiskCacheConfig(
            DiskCacheConfig.newBuilder(Utils.getContext())
                .setBaseDirectoryName("fresco_cache_small")
                .setMaxCacheSize(10L * 1024 * 1024)
                .build()
        )
            .setMemoryTrimmableRegistry(NoOpMemoryTrimmableRegistry.getInstance())
    }

}
