package com.eltator.appbuilder.component.fresco

import android.util.Log
import com.obvador.app.platform.bridge.a80
import com.obvador.app.platform.bridge.aa3
import com.obvador.app.platform.bridge.cu2
import com.obvador.app.platform.bridge.je1
import com.obvador.app.platform.bridge.jf2
import com.obvador.app.platform.bridge.kf2
import com.obvador.app.platform.bridge.kw
import com.obvador.app.platform.bridge.vm1
import com.obvador.app.platform.bridge.vz0
import com.obvador.app.platform.its.ԃ68
import com.eltator.framework.common.utils.Utils
import sg.bigo.stalar.util.debugEnabled

/**
 *
 * fresco控制调试log
 */
object FrescoConfig {

    /**
     * Divisor for the bitmap memory cache: one eighth of the heap limit, e.g. a 256 MB limit gives
     * 32 MB.
     */
    private const val RATIO_DIVISOR = 8

    /**
     * Divisor for the eviction-queue limit: one sixteenth of the heap limit, e.g. 256 MB gives 16
     * MB.
     */
    private const val SMALL_RATIO_DIVISOR = 16

    /**
     * maxMemory() returns a Long; toInt() keeps the value exact only while the heap limit stays
     * below 2 GB.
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
     * Built once on first access; later calls reuse the same config, so changes to the values
     * above after that point have no effect.
     */
    val imagePipelineConfig by lazy {
        val builder = vz0.φ86(Utils.getContext())
            .ͷ81(NetworkFetcherProxy())
            .Ԯ53()
            .Γ98(true)
        builder.Ԯ53().Ԩ79(
            10 * 1000
        )
        // A failure while configuring caches is logged and skipped, so the pipeline is still built
        // with whatever the builder already holds.
        try {
            configureCaches(builder)
        } catch (e: Exception) {
            //可以防止fresco初始化出现问题的，不影响正常的运行
            aa3.Ћ87("FrescoConfig")
                .Ȟ81("configure caches failed. exception message = [" + e.message + "]")
        }
        builder.Ֆ16(true)
        setupLogging(builder)
        // Must run last, after caches and logging are set, because the result captures the
        // builder's state at this moment.
        builder.ɩ65()
    }

    /**
     *
     * 设置 图片日志
     */
    private fun  setupLogging(builder: vz0.u50368) {
        // The Fresco log bridge is installed only when debugEnabled is false.
        if(!debugEnabled) {
            builder.Ԣ71(ԃ68<jf2>(kf2()))
            a80.ɫ31(object : je1 {

                override fun Ǟ86(level: Int): Boolean {
                    // Levels below Log.INFO are dropped, so verbose and debug output never reaches
                    // the app logger.
                    return level >= Log.INFO
                }

                override fun ʁ16(tag: String?, message: String?) {
                    aa3.Ћ87("fresco-$tag").Ȟ81(message)
                }

                override fun յ98(tag: String?, message: String?) {
                    aa3.Ћ87("fresco-$tag").Ȟ81(message)
                }

                override fun Ȟ81(tag: String?, message: String?, throwable: Throwable?) {
                    aa3.Ћ87("fresco-$tag").ϼ87(throwable, message)
                }

                override fun ʖ79(tag: String?, message: String?, throwable: Throwable?) {
                    aa3.Ћ87("fresco-$tag").ў71(throwable, message)
                }

                override fun ɯ18(tag: String?, message: String?) {
                    aa3.Ћ87("fresco-$tag").լ81(message)
                }

                override fun Ћ87(tag: String?, message: String?, throwable: Throwable?) {
                    aa3.Ћ87("fresco-$tag").ԃ68(throwable, message)
                }

                override fun ў71(tag: String?, message: String?) {
                    aa3.Ћ87("fresco-$tag").ʁ16(message)
                }

                override fun ԃ68(tag: String?, message: String?) {
                    aa3.Ћ87("fresco-$tag").ȡ71(message)
                }

                override fun Թ17(tag: String?, message: String?, throwable: Throwable?) {
                    aa3.Ћ87("fresco-$tag").ў71(throwable, message)
                }
            })
        }
    }

    /**
     * 取得ImagePipelineConfig 实例
     */
    fun requireImagePipelineConfig(): vz0 {
        return imagePipelineConfig
    }

    /**
     * 配置各级缓存
     */
    private fun configureCaches(builder: vz0.u50368) {
        // A count limit of Integer.MAX_VALUE leaves only the byte-size limits to bound the cache.
        val bitmapCacheParams = vm1(
            memoryCacheSize,  /* 内存缓存中总图片的最大大小,以字节为单位。 */
            Integer.MAX_VALUE,  /* 内存缓存中图片的最大数量。 */
            smallMemoryCacheSize,  /* 内存缓存中准备清除但尚未被删除的总图片的最大大小,以字节为单位。 */
            Integer.MAX_VALUE,  /* 内存缓存中准备清除的总图片的最大数量。 */
            Integer.MAX_VALUE
        ); /* 内存缓存中单个图片的最大大小。 */
        // The lambda returns the same params object on every call, so the limits stay fixed for
        // the life of the process.
        builder.Ӷ31 {
            bitmapCacheParams
        }.ǰ68(
            kw.ɫ31(Utils.getContext())
                .Ⱥ68("fresco_cache")
                .լ81(200 * 1024 * 1024)
                .Ѭ16()
        ).Ԋ18(
            kw.ɫ31(Utils.getContext())
                .Ⱥ68("fresco_cache_small")
                .լ81(10 * 1024 * 1024)
                .Ѭ16()
        )
            .ӥ17(cu2())
    }

}
