package com.eltator.appbuilder.web

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.eltator.appbuilder.MainActivity
import com.eltator.appbuilder.TestServer
import com.eltator.framework.web.core.js.JavaScriptInterface
import com.eltator.framework.web.core.ui.WebViewTitleBar
import com.obvador.app.platform.bridge.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import sg.bigo.mobile.android.flutter.terra.DartSide
import sg.bigo.mobile.android.flutter.terra.DartSide.call
import com.eltator.framework.web.R as WebR

/** H5 pages, opened through the router's web route as Dart opens them. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val toDart = mutableListOf<String>()

    private fun openPage(url: String): Pair<WebViewActivity, WebView> {
        TestServer.base
        val dart = DartSide.ofApp()
        dart.setDartHandler("terra_channel") { call, result ->
            toDart += call.method
            // Dart answers on a later turn of the main loop
            Handler(Looper.getMainLooper()).post { result.success(hashMapOf("isDarkMode" to false, "resCode" to 0L)) }
        }
        dart.call("terra_channel", "terra_channel://initialized")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        Navigator.instance.open(app, "native://page/web_page", hashMapOf("url" to url, "pageTitle" to "Cart", "showPageTitle" to true))
        val intent: Intent = shadowOf(app).nextStartedActivity
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return page to page.findViewById(WebR.id.web_view)!!
    }

    @Test
    fun theWebRouteOpensThePageWithTheAppsUserAgentTitleAndTheme() {
        val (page, webView) = openPage("https://shop.store.example/cart")
        assertEquals("https://shop.store.example/cart", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.userAgentString.contains("SL2ShopperApp"))
        assertEquals("Cart", page.findViewById<WebViewTitleBar>(WebR.id.title_bar)!!.binding.tvTitle.text)
        assertTrue("pigeons://WebViewBridge/flutterGetWebViewTheme" in toDart)
    }

    @Test
    fun aPageCallsTheJsBridgeAndGetsItsAnswerBack() {
        val (_, webView) = openPage("https://shop.store.example/cart")
        val bridge = shadowOf(webView).getJavascriptInterface("AndroidJSInterfaceV2") as JavaScriptInterface
        bridge.invoke("common", "showToast", "{\"text\":\"added\"}", "cb1")
        repeat(100) { if (shadowOf(webView).lastEvaluatedJavascript?.contains("cb1") != true) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        assertEquals("added", ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("invokeWebMethod(\"cb1\",{\"result\":1})"))
    }
}
