package com.obvador.app.platform.bridge

import okhttp3.OkHttpClient
import androidx.core.os.bundleOf
import com.idlefish.flutterboost.FlutterBoostSetupOptions as FlutterSetupOptions
import io.flutter.plugin.platform.PlatformViewsController as AppPlatformViewsController
import com.obvador.app.platform.bridge.ActivityCallback as BridgeCallback
import com.obvador.app.platform.bridge.DefaultJsEventHandler as DefaultBridgeHandler
import com.obvador.app.platform.bridge.TerraConfig as BridgeConfig

import android.content.Context
import android.content.Intent
import com.eltator.appbuilder.RouteDebugActivity
import com.eltator.appbuilder.RouteTest2Activity
import com.eltator.appbuilder.RouteTestActivity
import com.eltator.appbuilder.web.WebViewActivity
import io.flutter.FlutterInjector
import io.flutter.embedding.engine.FlutterEngine
import java.io.Serializable
import sg.bigo.http.ShopperHttpManager

/**
 * FlutterUnit - Flutter引擎和路由管理单元
 */
class FlutterUnit(appInfo: AppInfo2) : AppInitializer(appInfo) {

    override fun getOrder(): Int = 1

    override fun getMode(): Int = 0

    /**
     * Runs in a fixed order: both option sets go to ProcessLifecycleHolder before bridges and
     * routes are registered. The finish log shows the milliseconds elapsed since start.
     */
    override fun init() {
        val start = System.currentTimeMillis()
        logInfo("FlutterUnit start init")
        val options = BridgeConfig.Builder()
            .setHandler(DefaultBridgeHandler())
            .addHttpProvider(HttpConfigProvider())
            .setCallback(FlutterUnitCallback())
            .build(appInfo.application)
        val flutterOptions = FlutterSetupOptions.Builder()
            .flutterEngineProvider { context -> createFlutterEngine(context) }
            .sendLifecycleEvent(true)
            .build()
        ProcessLifecycleHolder.init(options, flutterOptions)
        initServices()
        registerRoutes()
        logInfo("FlutterUnit init finish:${System.currentTimeMillis() - start}")
    }

    private class FlutterUnitCallback : BridgeCallback

    fun initServices() {
        BridgeRegistry.registerBridges()
    }

    /**
     * Builds each engine on the application rather than the passed context, with a JNI from
     * FlutterInjector and a new PlatformViewsController. The boolean arguments turn on automatic
     * plugin registration and skip waiting for restoration data.
     */
    private fun createFlutterEngine(context: Context): FlutterEngine {
        return FlutterEngine(
            appInfo.application,
            null,
            FlutterInjector.instance().flutterJNIFactory.provideFlutterJNI(),
            AppPlatformViewsController(),
            null,
            true,
            false
        )
    }

    fun registerRoutes() {
        Navigator.register(RouteDebugRoute())
        Navigator.register(RouteTest1Route())
        Navigator.register(RouteTest2Route())
        Navigator.register(WebPageRoute())
    }

    /**
     * Gives the bridge no named clients. module is a getter, so it reads ShopperHttpManager's
     * client on every access.
     */
    private class HttpConfigProvider : ClientProfile {
        override val modules: Map<String, OkHttpClient> = hashMapOf()

        override val module: OkHttpClient
            get() = ShopperHttpManager.qualeRenHttpClient
    }

    /**
     * Opens RouteDebugActivity for its URI and ignores extras and originUri, as the two test
     * routes below also do.
     */
    private class RouteDebugRoute : UriIntentFactory("native://page/test/route_debug") {
        override fun createIntent(
            context: Context,
            extras: Serializable?,
            originUri: String?
        ): Intent {
            return Intent(context, RouteDebugActivity::class.java)
        }
    }

    private class RouteTest1Route : UriIntentFactory("native://page/test/route_test1") {
        override fun createIntent(
            context: Context,
            extras: Serializable?,
            originUri: String?
        ): Intent {
            return Intent(context, RouteTestActivity::class.java)
        }
    }

    private class RouteTest2Route : UriIntentFactory("native://page/test/route_test2") {
        override fun createIntent(
            context: Context,
            extras: Serializable?,
            originUri: String?
        ): Intent {
            return Intent(context, RouteTest2Activity::class.java)
        }
    }

    private class WebPageRoute : UriIntentFactory("native://page/web_page") {
        override fun createIntent(
            context: Context,
            extras: Serializable?,
            originUri: String?
        ): Intent {
            // Extras that are not a map leave the intent with no extras. From a map, six keys are
            // copied, and missing or wrong-typed values become "" or false. url is renamed
            // extra_url, and openFromFlutter is always true. For example, {url: "a",
            // showPageTitle: "yes"} gives extra_url "a" and showPageTitle false.
            return Intent(context, WebViewActivity::class.java).apply {
                if (extras is Map<*, *>) {
                    val url = extras["url"] as? String ?: ""
                    val pageName = extras["pageName"] as? String ?: ""
                    val showPageTitle = extras["showPageTitle"] as? Boolean ?: false
                    val pageTitle = extras["pageTitle"] as? String ?: ""
                    val checkoutTrack = extras["checkoutTrack"] as? String ?: ""
                    val theme = extras["theme"] as? String ?: ""
                    val newExtras = bundleOf(
                        Pair("extra_url", url),
                        Pair("pageName", pageName),
                        Pair("showPageTitle", showPageTitle),
                        Pair("pageTitle", pageTitle),
                        Pair("checkoutTrack", checkoutTrack),
                        Pair("theme", theme),
                        Pair("openFromFlutter", true)
                    )
                    putExtras(newExtras)
                }
            }
        }
    }

    companion object
}
