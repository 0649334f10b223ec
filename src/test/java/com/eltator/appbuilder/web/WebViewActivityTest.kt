/*
 * Tests the web page activity as the router opens it. openPage starts a fake Dart handler on
 * "terra_channel" and opens MainActivity. It then asks Navigator for the web route and builds
 * WebViewActivity from the intent that the route started. Last, it replays the client's page
 * start, so the page has a URL. The tests then call the page's JS interface "AndroidJSInterfaceV2"
 * and read the last script that the web view evaluated, which is how an answer reaches the page.
 * The title bar, clipboard, started intents, fragments and events show what each call did.
 */
package com.eltator.appbuilder.web

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.eltator.appbuilder.MainActivity
import com.eltator.appbuilder.TestServer
import com.eltator.framework.web.core.js.JavaScriptInterface
import com.eltator.framework.web.core.ui.WebViewTitleBar
import com.obvador.app.platform.bridge.ClosePageTagEvent
import com.obvador.app.platform.bridge.EventBusProvider
import com.obvador.app.platform.bridge.Navigator
import com.google.android.gms.wallet.PaymentsClient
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
    /**
     * Every method that the app sent to Dart since openPage set the handler; the title and theme
     * test reads it.
     */
    private val toDart = mutableListOf<String>()

    /**
     * Returns the opened activity and its web view, after its first page start.
     */
    private fun openPage(url: String): Pair<WebViewActivity, WebView> {
        // Read only so that the local server is in place before the page is opened, as the other
        // tests do.
        TestServer.base
        val dart = DartSide.ofApp()
        dart.setDartHandler("terra_channel") { call, result ->
            toDart += call.method
            // Dart answers on a later turn of the main loop
            Handler(Looper.getMainLooper()).post { result.success(hashMapOf("isDarkMode" to false, "resCode" to 0L)) }
        }
        // The app is told that Dart is ready before any page asks Dart for its theme.
        dart.call("terra_channel", "terra_channel://initialized")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The title "Cart" and showPageTitle go with the URL into the started intent.
        Navigator.instance.open(app, "native://page/web_page", hashMapOf("url" to url, "pageTitle" to "Cart", "showPageTitle" to true))
        // The web route starts an activity, so its intent is taken from the application's queue of
        // started activities.
        val intent: Intent = shadowOf(app).nextStartedActivity
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // Runs the posted Dart answers, the page's theme among them, before the page is inspected.
        shadowOf(Looper.getMainLooper()).idle()
        val webView: WebView = page.findViewById(WebR.id.web_view)!!
        // the page starts loading, as a WebView tells its client
        shadowOf(webView).webViewClient.onPageStarted(webView, shadowOf(webView).lastLoadedUrl, null)
        return page to webView
    }

    /** The page calls the JS bridge; gives the script that answers it (the last one run). */
    private fun WebView.call(module: String, name: String, params: String, reply: String): String {
        (shadowOf(this).getJavascriptInterface("AndroidJSInterfaceV2") as JavaScriptInterface).invoke(module, name, params, reply)
        // Polls at most 200 times with a 10 ms sleep each, until the last script names the reply
        // id.
        repeat(200) {
            if (shadowOf(this).lastEvaluatedJavascript?.contains(reply) != true) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
        // After a timeout this returns whatever script ran last, which may not name the reply, so
        // callers check its content.
        return shadowOf(this).lastEvaluatedJavascript.orEmpty()
    }

    @Test
    fun theWebRouteOpensThePageWithTheAppsUserAgentTitleAndTheme() {
        val (page, webView) = openPage("https://shop.store.example/cart")
        assertEquals("https://shop.store.example/cart", shadowOf(webView).lastLoadedUrl)
        // The user agent of the web view carries the app's "SL2ShopperApp" mark.
        assertTrue(webView.settings.userAgentString.contains("SL2ShopperApp"))
        assertEquals("Cart", page.findViewById<WebViewTitleBar>(WebR.id.title_bar)!!.binding.tvTitle.text)
        // The page asked Dart for its theme through the web view bridge.
        assertTrue("pigeons://WebViewBridge/flutterGetWebViewTheme" in toDart)
        // a page that Dart opened hands its link no deep-link lookup back to Dart
        assertTrue("pigeons://CacheBridge/flutterHandleDeeplink" !in toDart)
    }

    @Test
    fun aPageCallsTheJsBridgeAndGetsItsAnswerBack() {
        val (_, webView) = openPage("https://shop.store.example/cart")
        val answer = webView.call("common", "showToast", "{\"text\":\"added\"}", "cb1")
        assertEquals("added", ShadowToast.getTextOfLatestToast())
        // A handled call is answered by invoking the reply id with {"result":1}.
        assertTrue(answer.contains("invokeWebMethod(\"cb1\",{\"result\":1})"))
    }

    @Test
    fun theHandlersDoWhatThePageAsksAndABadParameterGetsTheErrorReply() {
        val (page, webView) = openPage("https://shop.store.example/shopperapp/cart")
        // Used for calls that pass an empty reply id, where nothing waits for an answer.
        val bridge = shadowOf(webView).getJavascriptInterface("AndroidJSInterfaceV2") as JavaScriptInterface
        val scripts = { shadowOf(webView).lastEvaluatedJavascript.orEmpty() }
        // Each call gets the reply id "cb-<name>" unless one is given.
        fun call(module: String, name: String, params: String, reply: String = "cb-$name") = webView.call(module, name, params, reply)

        call("common", "copyText", "{\"text\":\"SKU-7\"}")
        val clipboard = app.getSystemService(android.content.ClipboardManager::class.java)!!
        assertEquals("SKU-7", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(call("common", "getDeviceId", "{}").contains("deviceId"))
        assertTrue(call("common", "openDefaultBrowser", "{\"url\":\"ftp://files.example\"}").contains("{\"result\":0,\"message\":\"url invalid\"}"))
        call("common", "openDefaultBrowser", "{\"url\":\"https://help.store.example\"}", "cb-browser")
        assertEquals("https://help.store.example", (shadowOf(page).nextStartedActivity ?: shadowOf(app).nextStartedActivity)?.dataString)

        // the title bar's buttons and a half window over the page
        val titleBar = page.findViewById<WebViewTitleBar>(WebR.id.title_bar)!!
        call("common", "setRightButton", "{\"rightItem\":[{\"id\":1,\"title\":\"Share\",\"enabled\":true}]}")
        call("common", "setBackButtonVisibility", "{\"hidden\":true}")
        // The title bar changes run on the main looper, so it is idled before they are checked.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle() }
        assertEquals("Share", (titleBar.binding.rightBtnContainer.getChildAt(0) as android.widget.TextView).text)
        // A hidden back button stays INVISIBLE and is not GONE.
        assertEquals(android.view.View.INVISIBLE, titleBar.binding.ivBack.visibility)
        // The half window is added as a fragment whose tag is the window's id, "size".
        call("common", "openHalfWindow", "{\"id\":\"size\",\"url\":\"https://shop.store.example/size\",\"portrait\":{\"x\":0,\"y\":0.5,\"width\":1,\"height\":0.5}}")
        assertTrue(page.supportFragmentManager.findFragmentByTag("size") is com.eltator.framework.web.core.CommonWebViewDialog)
        call("common", "closeHalfWindow", "{\"id\":\"size\"}")
        repeat(20) { shadowOf(Looper.getMainLooper()).idle() }
        // Closing the window by the same id removes that fragment.
        assertTrue(page.supportFragmentManager.findFragmentByTag("size") == null)

        // the skeleton of a shop page goes when the page says so, and the title spinner shows
        assertEquals(android.view.View.VISIBLE, page.findViewById<android.view.View>(com.eltator.appbuilder.R.id.skeleton_loading)!!.visibility)
        // Invoked with no reply id, so the changes are awaited by idling the looper rather than by
        // reading a script.
        bridge.invoke("shopper2", "hideSkeleton", "{}", "")
        bridge.invoke("shopper2", "setNavigationBarLoading", "{\"show\":true}", "")
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(android.view.View.GONE, page.findViewById<android.view.View>(com.eltator.appbuilder.R.id.skeleton_loading)!!.visibility)
        assertEquals(android.view.View.VISIBLE, page.findViewById<android.view.View>(com.eltator.appbuilder.R.id.layout_web_title_loading)!!.visibility)

        // a message that one page posts reaches the pages as an event; a page tagged "checkout" closes on its tag
        call("common", "postMessage", "{\"orderId\":\"o-1\"}")
        // The event reaches the page as a script calling receiveMessage, which holds the posted
        // order id.
        repeat(100) { if (!scripts().contains("raltaBexBridge.receiveMessage")) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        assertTrue(scripts().contains("raltaBexBridge.receiveMessage") && scripts().contains("o-1"))
        call("common", "setPageTag", "{\"tag\":\"checkout\"}")
        // The page tagged "checkout" closes on an event that carries its tag.
        EventBusProvider.forEventType(ClosePageTagEvent::class.java).post(ClosePageTagEvent("checkout"))
        repeat(50) { if (!page.isFinishing) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        assertTrue(page.isFinishing)
    }

    @Test
    fun googlePayPaysOnlyWhenReadyAndPaidAndAPageOffTheShopsHostsGetsNoAnswer() {
        val (_, webView) = openPage("https://shop.store.example/checkout")
        val ready = "{\"channelId\":\"SLPayments\",\"environment\":\"TEST\",\"paymentInfoConfig\":{}}"
        val pay = "{\"channelId\":\"SLPayments\",\"paymentDataRequest\":{}}"
        // The payments client's settings are global, so the finally block resets them for the
        // other tests.
        try {
            assertTrue(webView.call("payments", "isGooglePayReady", ready, "ready-1").contains("\"isReady\":false"))
            // While not ready, a payment is answered as RESULT_CANCELED.
            assertTrue(webView.call("payments", "loadGooglePaymentData", pay, "pay-1").contains("RESULT_CANCELED"))
            PaymentsClient.ready = true
            PaymentsClient.paidWith = "{\"token\":\"t-1\"}"
            assertTrue(webView.call("payments", "isGooglePayReady", ready, "ready-2").contains("\"isReady\":true"))
            // The paid data is passed back to the page as a JSON object under paymentData, with
            // result 1.
            assertTrue(webView.call("payments", "loadGooglePaymentData", pay, "pay-2").contains("{\"paymentData\":{\"token\":\"t-1\"},\"result\":1}"))
        } finally {
            PaymentsClient.ready = false
            PaymentsClient.paidWith = null
        }

        // The page now starts on a host other than the shop's.
        shadowOf(webView).webViewClient.onPageStarted(webView, "https://elsewhere.example/", null)
        // A call from that host gets no answer script naming its reply id.
        assertTrue(!webView.call("common", "getDeviceId", "{}", "denied-1").contains("denied-1"))
    }

    @Test
    fun aFailedLoadShowsTheErrorPageWhoseRetryLoadsAgainASignInLinkOpensTheFlutterLoginAndAnIntentLinkNoNamedScreen() {
        val (page, webView) = openPage("https://shop.store.example/orders")
        val client = shadowOf(webView).webViewClient
        // Error code -2 with "offline" stands for the failed load of the orders page.
        client.onReceivedError(webView, -2, "offline", "https://shop.store.example/orders")
        repeat(20) { shadowOf(Looper.getMainLooper()).idle() }
        val retry = page.findViewById<android.view.View>(com.eltator.appbuilder.R.id.tv_retry)!!
        // The error page is the parent of the retry button.
        assertEquals(android.view.View.VISIBLE, (retry.parent as android.view.View).visibility)
        // Moves the web view to another URL, so that a load of the orders page can be seen again
        // after the retry.
        webView.loadUrl("about:blank")
        retry.performClick()
        assertEquals("https://shop.store.example/orders", shadowOf(webView).lastLoadedUrl)

        // The sign-in link is taken over and not loaded; the app opens its Flutter login entry as
        // a fragment instead.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://shop.store.example/user/signin?from=orders"))
        repeat(20) { shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(page.supportFragmentManager.findFragmentByTag("flutter://page/loginEntry") != null)

        assertTrue(client.shouldOverrideUrlLoading(webView, "intent:#Intent;component=${page.packageName}/com.eltator.appbuilder.RouteDebugActivity;end"))
        // As in the bridge, the component named in an `intent:` link is cleared before the intent
        // is started.
        assertEquals(null, (shadowOf(page).nextStartedActivity ?: shadowOf(app).nextStartedActivity).component)
    }
}
