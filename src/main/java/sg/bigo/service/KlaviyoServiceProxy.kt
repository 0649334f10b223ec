/*
 * Looks up the Klaviyo config once and exposes an AnalyticsTracker only while it is enabled. The
 * lookup order is ThirdPartySdkManager's sdkConfigMap cache, then the plugin config from the
 * server, then the config bundled with the package. A successful parse is written back into the
 * shared cache.
 */
package sg.bigo.service

import com.obvador.app.platform.bridge.AnalyticsTracker
import com.obvador.app.platform.bridge.CollectionUtils
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.PackageConfigReader
import sg.bigo.ThirdPartySdkManager
import sg.bigo.http.GsonUtil
import java.util.ServiceLoader

object KlaviyoServiceProxy {
    private val config = lazy {
        // Key under which this config type is cached and delivered
        val sdkName = when (KlaviyoConfig::class.java) {
            Ga4Config::class.java -> "GoogleAnalytics"
            BloomreachConfig::class.java -> "Bloomreach"
            KlaviyoConfig::class.java -> "Klaviyo"
            else -> ""
        }
        val manager = ThirdPartySdkManager
        val cache = manager.sdkConfigMap[sdkName]
        if (cache != null) {
            DebugLogger.tag("ThirdPartySdkManager").debug("getConfig $sdkName from cache")
            cache as KlaviyoConfig
        } else {
            val pluginInfo = manager.pluginInfoMap[sdkName]
            var cl = pluginInfo?.config
            DebugLogger.tag("ThirdPartySdkManager").debug("config $sdkName from server: $cl, open: ${pluginInfo?.open}")
            // Null or empty server config makes the packaged config the source.
            if (cl.isNullOrEmpty()) {
                cl = PackageConfigReader.reader.readConfig(sdkName)
                DebugLogger.tag("ThirdPartySdkManager").debug("config $sdkName from package: $cl")
            }
            val config = try {
                GsonUtil.fromJson(cl, KlaviyoConfig::class.java)
            } catch (ex: Exception) {
                DebugLogger.tag("ThirdPartySdkManager").error(ex, "parse config $sdkName json error")
                null
            }
            // A parsed config is forced to enabled; pluginInfo.open does not affect this.
            config?.enabled = true
            if (config != null) manager.sdkConfigMap[sdkName] = config
            config
        }
    }

    /**
     * The lazy block runs only once, so a null config persists for the object's lifetime.
     */
    fun getConfig() = config.value

    var service: AnalyticsTracker? = null
        get() {
            // Returns null before any loading when the config is absent or not enabled.
            if (getConfig()?.enabled != true) {
                DebugLogger.info("KlaviyoService disabled, return null immediately")
                return null
            }
            try {
                if (field == null) {
                    // Uses the first AnalyticsTracker found. When none exists, indexing the empty
                    // list throws, a warning is logged, and null is returned until a later call
                    // loads one.
                    field = CollectionUtils.toList(ServiceLoader.load(AnalyticsTracker::class.java))[0]
                }
            } catch (ex: Exception) {
                DebugLogger.warn("IKlaviyoService not implemented")
            }
            return field
        }
}
