/*
 * Connects a BridgeWebView to its hosting page. It sets up the web settings, installs itself
 * behind both client wrappers and registers the JavaScript bridge object. Page events go to the
 * PageCallback first and then to the optional delegates. Native state reaches the page as DOM
 * CustomEvents, sent on lifecycle resume and stop, connectivity changes and event-bus messages.
 * init must run once before loadUrl or any event dispatch has an effect, because every web view
 * call is a no-op while webView is null. destroy, also triggered by the lifecycle owner's
 * onDestroy, tears the pieces down and drops the references.
 */
package com.eltator.framework.web.core.uitils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.obvador.app.platform.bridge.ClosePageTagEvent
import com.obvador.app.platform.bridge.CommonModule
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.EventBusProvider
import com.obvador.app.platform.bridge.PageCallback
import com.obvador.app.platform.bridge.UrlInterceptor
import com.obvador.app.platform.bridge.WebChromeDelegate
import com.obvador.app.platform.bridge.WebConfig
import com.obvador.app.platform.bridge.WebUrlHelper
import com.obvador.app.platform.bridge.WebViewListener
import com.eltator.baseui.lifecycle.MyLifecycleOwner
import com.eltator.framework.common.ext.launchInGlobal
import com.eltator.framework.common.utils.NetworkUtils
import com.eltator.framework.common.utils.Utils
import com.eltator.framework.web.core.BridgeWebViewChromeClient
import com.eltator.framework.web.core.bean.RightBtnInfo
import com.eltator.framework.web.core.js.JavaScriptInterface
import com.eltator.framework.web.core.js.apiModule.event.PostMessageEvent
import com.eltator.framework.web.core.ui.BridgeWebView
import com.eltator.framework.web.core.ui.BridgeWebViewClient
import com.eltator.framework.web.core.ui.WebViewTitleBar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Serves as the listener for both BridgeWebViewClient and BridgeWebViewChromeClient. Each callback
 * first updates loading, error or title state through pageCallback, then passes the same call to
 * clientDelegate or chromeDelegate.
 */
class WebViewController(private var pageCallback: PageCallback?) : WebViewListener, WebChromeDelegate {

    private var javaScriptInterface: JavaScriptInterface? = null
    private val tag: String
    private var webView: BridgeWebView? = null
    private var clientDelegate: WebViewListener? = null
    private var webViewClient: BridgeWebViewClient? = null
    private var chromeClient: BridgeWebViewChromeClient? = null
    private var urlInterceptor: UrlInterceptor? = null
    private var chromeDelegate: WebChromeDelegate? = null
    // Back handlers keyed by the page URL they apply to
    private val backActions = hashMapOf<String, (() -> Unit)?>()
    /**
     * Supplies the loading and error layouts, title bar setup and right button views. While it is
     * null, those steps are skipped or pass null.
     */
    private var webConfig: WebConfig? = null
    /**
     * Makes init run at most once per controller; a later call returns straight away.
     */
    private var initialized = false
    /**
     * Set by the legacy onReceivedError and cleared by onPageStarted. It keeps onPageFinished from
     * replacing the error screen with onLoading(false).
     */
    private var hasLoadError = false
    /**
     * Used when no owner is given. init starts it and destroy destroys it, so observers bound to
     * it get a full lifecycle.
     */
    private val defaultLifecycleOwner = MyLifecycleOwner()
    private var lifecycleOwner: LifecycleOwner = defaultLifecycleOwner
    /**
     * Lazy, so the first read after init returns the web view's own user agent. A read before a
     * web view is set caches the system default for the controller's lifetime.
     */
    val defaultUA by lazy {
        webView?.settings?.userAgentString ?: WebSettings.getDefaultUserAgent(Utils.getContext())
    }

    var pageUrl = ""
        private set

    init {
        // Adding hashCode keeps log lines from different controllers apart.
        tag = "WebViewController@${hashCode()}"
    }

    /**
     * Turns host lifecycle changes into page events, so the page learns when it is shown again or
     * hidden.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {

        private var mIsFirstResume: Boolean = true

        override fun onResume(owner: LifecycleOwner) {
            DebugLogger.tag(tag).info("observe lifecycleOwner onResume, mIsFirstResume: $mIsFirstResume")
            // The first resume is skipped, so webViewAppear fires only when the page returns to
            // the foreground.
            if (mIsFirstResume) {
                mIsFirstResume = false
            } else {
                dispatchCustomEventToJs(APP_WEB_VIEW_APPEAR)
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            DebugLogger.tag(tag).info("observe lifecycleOwner onStop")
            dispatchCustomEventToJs(APP_WEB_VIEW_DISAPPEAR)
        }

        // Destruction of the owner tears the whole controller down, so callers need not call
        // destroy themselves.
        override fun onDestroy(owner: LifecycleOwner) {
            DebugLogger.tag(tag).info("observe lifecycleOwner onDestroy")
            destroy()
        }
    }

    /**
     * Registered with an empty NetworkRequest, so it fires for any network becoming available or
     * lost.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            dispatchNetworkChangeEvent()
        }

        override fun onLost(network: Network) {
            dispatchNetworkChangeEvent()
        }

        private fun dispatchNetworkChangeEvent() {
            // Runs in the owner's lifecycleScope, so a pending dispatch is cancelled when the
            // owner is destroyed.
            lifecycleOwner.lifecycleScope.launch {
                // Waits 500 ms before reading NetworkUtils. With no network the payload is
                // {"connected":false,"networkType":"none"}; otherwise it is connected true plus
                // the network type's netName in lowercase.
                delay(500)
                dispatchCustomEventToJs(APP_NETWORK_STATUS_CHANGE, JSONObject().apply {
                    val networkType = NetworkUtils.getNetworkType()
                    put(NETWORK_CONNECTED, networkType != NetworkUtils.NetworkType.NETWORK_NO)
                    put(NETWORK_TYPE, if (networkType == NetworkUtils.NetworkType.NETWORK_NO) "none" else NetworkUtils.getNetworkType().netName.lowercase())
                })
            }
        }
    }

    /**
     * A null url reloads the current page after the user agent and image blocking are reapplied.
     * Image blocking defaults to on, and onPageFinished turns it off, so images load once the
     * document has finished.
     */
    fun loadUrl(url: String? = null, blockNetworkImage: Boolean = true) {
        DebugLogger.tag(tag).info("loadUrl, url = $url, blockNetworkImage = $blockNetworkImage")
        webView?.let { webView ->
            val rewriteUrl = rewriteUrl(url)
            val userAgent = buildUserAgent(rewriteUrl)
            // Compared first, so the setter is only called when the agent actually changes for
            // this URL.
            if (webView.settings.userAgentString != userAgent) {
                DebugLogger.tag(tag).info("setUserAgentString $userAgent")
                webView.settings.userAgentString = userAgent
            }
            webView.settings.blockNetworkImage = blockNetworkImage
            DebugLogger.tag(tag).info("load finalUrl $rewriteUrl")
            if (rewriteUrl == null) {
                DebugLogger.tag(tag).info("finalUrl is null, reload")
                webView.reload()
            } else {
                webView.loadUrl(rewriteUrl)
            }
        }
    }

    /**
     * WebUrlHelper returns null when it has no rewrite, and then the input is used unchanged, null
     * included.
     */
    fun rewriteUrl(url: String?): String? {
        return WebUrlHelper.rewrite(url) ?: url
    }

    /**
     * Falls back to defaultUA when the helper gives no URL-specific agent.
     */
    fun buildUserAgent(url: String?): String {
        return WebUrlHelper.userAgentFor(defaultUA, url) ?: defaultUA
    }

    fun initLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        DebugLogger.tag(tag).info("initLifecycleOwner $lifecycleOwner")
        this@WebViewController.lifecycleOwner = lifecycleOwner ?: defaultLifecycleOwner
        // Removing before adding means passing the same owner twice still leaves one observer, so
        // each event is sent once.
        this@WebViewController.lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        this@WebViewController.lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    }

    fun bindTitleBar(titleBar: WebViewTitleBar) {
        webConfig?.configureTitleBar(titleBar)
    }

    fun releaseJSInterface() {
        DebugLogger.tag(tag).info("releaseJSInterface")
        javaScriptInterface?.release()
    }

    /**
     * Looks up the exact current URL string; a null URL looks up the "" key. It returns true only
     * when a non-null handler is stored, so registering null for a URL acts like having no
     * handler.
     */
    fun consumeBackHandler(): Boolean {
        val currentUrl = webView?.url ?: ""
        DebugLogger.tag(tag).info("handleBack currentUrl: $currentUrl")
        val action = backActions[currentUrl]
        action?.let {
            it()
            return true
        }
        return false
    }

    fun dispatchCustomEventToJs(event: String, params: JSONObject = JSONObject()) {
        DebugLogger.tag(tag).info("dispatchCustomEventToJs event:$event, params: $params")
        // Event names get the "raltaBexBridge." prefix and params become the event detail. For
        // example, dispatchCustomEventToJs("webViewAppear") fires raltaBexBridge.webViewAppear
        // with detail {} on window.
        loadJavaScript("(function(){var event = new CustomEvent(\"raltaBexBridge.${event}\", {\"detail\":$params});window.dispatchEvent(event);})();")
    }

    /**
     * Tries a registered back handler first, then web history, then closes the page. It returns
     * true when the back press was handled inside the page and false when the page was asked to
     * close.
     */
    fun goBackOrClose(): Boolean {
        if (consumeBackHandler()) {
            return true
        }
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            pageCallback?.closePage()
            return false
        }
        return true
    }

    fun setTitle(text: String) {
        DebugLogger.tag(tag).info("setTitle $text")
        pageCallback?.setTitle(text, true)
    }

    fun setBackIsVisible(value: Boolean) {
        DebugLogger.tag(tag).info("setBackIsVisible $value")
        pageCallback?.setBackIsVisible(value)
    }

    fun setRightBtn(infoList: List<RightBtnInfo>, onclick: (Int) -> Unit) {
        DebugLogger.tag(tag).info("setRightBtn $infoList")
        // The view factory defers to webConfig, so with no config each button view comes back
        // null.
        pageCallback?.setRightBtnList(infoList, onclick) { context, rightBtnInfo ->
            webConfig?.createRightButtonView(context, rightBtnInfo)
        }
        webConfig?.updateRightButtons(infoList)
    }

    /**
     * A later call for the same URL replaces the earlier handler, and a null callback turns it
     * off.
     */
    fun registerBackHandler(url: String, callback: (() -> Unit)?) {
        DebugLogger.tag(tag).info("setBackDisabled $url")
        backActions[url] = callback
    }

    fun setPullRefreshDisabled(disable: Boolean) {
        DebugLogger.tag(tag).info("setPullRefreshDisabled $disable")
        pageCallback?.setPullRefreshDisabled(disable)
    }

    fun setWebConfig(webConfig: WebConfig) {
        this.webConfig = webConfig
    }

    /**
     * Returns null before initJavaScript has run or when the module under "common" is not a
     * CommonModule. ClosePageTagEvent matching relies on this value.
     */
    fun getCommonModuleValue(): String? {
        val commonModule = javaScriptInterface?.getApiModule("common")
        return (commonModule as? CommonModule)?.getCommonValue()
    }

    /**
     * The web view is stored first because every later step reads it. The lifecycle owner is set
     * before initJavaScript, which takes its lifecycleScope, and before registerEventObservers,
     * which observes on it. The default owner is started last.
     */
    fun init(webView: BridgeWebView, lifecycleOwner: LifecycleOwner?) {
        if (initialized) return
        initialized = true
        DebugLogger.tag(tag).info("init $webView $lifecycleOwner")
        this@WebViewController.webView = webView
        initLifecycleOwner(lifecycleOwner)
        applyWebViewFeature()
        initWebViewClient()
        initJavaScript()
        registerNetworkCallback()
        registerEventObservers()
        defaultLifecycleOwner.start()
    }

    fun setClientDelegate(delegate: WebViewListener) {
        this.clientDelegate = delegate
    }

    fun setChromeDelegate(delegate: WebChromeDelegate) {
        this.chromeDelegate = delegate
    }

    fun setUrlInterceptor(interceptor: UrlInterceptor) {
        urlInterceptor = interceptor
    }

    fun loadJavaScript(javaScript: String) {
        // Runs on the main dispatcher in a global scope, so JavaScript is evaluated on the UI
        // thread and is not cancelled with the page lifecycle.
        launchInGlobal(Dispatchers.Main) {
            try {
                webView?.evaluateJavascript(javaScript, null)
            } catch (e: Exception) {
                DebugLogger.tag(tag).error(e, "loadJavaScript evaluateJavascript error!")
                DebugLogger.tag(tag).info("switch to call loadUrl")
                // The fallback loads a javascript: URL and adds the prefix only when the script
                // does not already have it.
                if (javaScript.startsWith("javascript:")) {
                    webView?.loadUrl(javaScript)
                } else {
                    webView?.loadUrl("javascript:$javaScript")
                }
            }
        }
    }

    /**
     * After this, webView and pageCallback are null, so later loads, dispatches and callbacks do
     * nothing. The web view is destroyed before its chrome client is cleared.
     */
    fun destroy() {
        DebugLogger.tag(tag).info("destroy")
        defaultLifecycleOwner.destroy()
        releaseJSInterface()
        unregisterNetworkCallback()
        webView?.destroy()
        webView?.webChromeClient = null
        webViewClient?.destroy()
        webViewClient = null
        chromeClient = null
        webView = null
        pageCallback = null
    }

    override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
        DebugLogger.tag(tag).info("onPageStarted: $url")
        // Each new navigation clears the previous error state, records pageUrl and shows the
        // loading layout from webConfig.
        hasLoadError = false
        pageUrl = url.orEmpty()
        pageCallback?.onLoading(true, webConfig?.getLoadingLayoutRes())
        clientDelegate?.onPageStarted(webView, url, favicon)
    }

    override fun shouldOverrideUrlLoading(webview: WebView, url: String, headers: MutableMap<String, String>): Boolean {
        DebugLogger.tag(tag).info("shouldOverrideUrlLoading: $url, $headers")
        // The URL interceptor wins when it claims the URL. Otherwise the delegate decides, and
        // with no delegate false lets the WebView load the URL itself.
        if (urlInterceptor != null && urlInterceptor?.shouldIntercept(url) == true) {
            return true
        }
        return clientDelegate?.shouldOverrideUrlLoading(webview, url, headers) ?: false
    }

    override fun shouldInterceptRequest(webView: WebView?, url: String?): WebResourceResponse? {
        return clientDelegate?.shouldInterceptRequest(webView, url)
    }

    override fun shouldInterceptRequest(webView: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        return clientDelegate?.shouldInterceptRequest(webView, request)
    }

    override fun onPageFinished(webView: WebView?, url: String?) {
        DebugLogger.tag(tag).info("onPageFinished: $url")
        // Reverses the image blocking set by loadUrl now that the document has loaded.
        this.webView?.settings?.blockNetworkImage = false
        if (!hasLoadError) {
            pageCallback?.onLoading(false, 0)
        }
        clientDelegate?.onPageFinished(webView, url)
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        DebugLogger.tag(tag).warn("onReceivedHttpError errorResponse: $errorResponse, $request")
        clientDelegate?.onReceivedHttpError(view, request, errorResponse)
    }

    /**
     * Only this legacy overload sets hasLoadError and shows the error layout. The WebResourceError
     * overload below only logs and forwards.
     */
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        DebugLogger.tag(tag).warn("onReceivedError error: $errorCode, $description, $failingUrl")
        hasLoadError = true
        pageCallback?.onError(webConfig?.getErrorLayoutRes())
        clientDelegate?.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        DebugLogger.tag(tag).warn("onReceivedError error: $error, $request")
        clientDelegate?.onReceivedError(view, request, error)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        // The page callback sees progress before the chrome delegate does.
        pageCallback?.onProgressChanged(newProgress)
        chromeDelegate?.onProgressChanged(view, newProgress)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        DebugLogger.tag(tag).info("onReceivedTitle $title")
        // Passes false, while setTitle passes true, so the callback can tell document titles from
        // titles set through the bridge.
        pageCallback?.setTitle(title.orEmpty(), false)
        chromeDelegate?.onReceivedTitle(view, title)
    }

    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
        // Returns false when no delegate is set, which leaves the chooser unhandled.
        return chromeDelegate?.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            ?: false
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun applyWebViewFeature() {
        DebugLogger.tag(tag).info("applyWebViewFeature")
        webView?.settings?.apply {
            javaScriptEnabled = true
            builtInZoomControls = false
            // A fixed 100 percent text zoom keeps page layout independent of the system font
            // scale.
            textZoom = 100
            useWideViewPort = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
            allowContentAccess = true
            allowFileAccess = true
            javaScriptCanOpenWindowsAutomatically = true
            loadWithOverviewMode = true
        }
        webView?.clearFormData()
        // Clearing history means canGoBack starts out false, so goBackOrClose closes the page
        // until the user navigates.
        webView?.clearHistory()
    }

    private fun initWebViewClient() {
        DebugLogger.tag(tag).info("initWebViewClient")
        // Both wrappers receive this controller, which sends every WebView callback through the
        // overrides above.
        webViewClient = BridgeWebViewClient(this)
        chromeClient = BridgeWebViewChromeClient(this)
        webView?.webViewClient = webViewClient!!
        webView?.webChromeClient = chromeClient
    }

    @SuppressLint("JavascriptInterface")
    private fun initJavaScript() {
        DebugLogger.tag(tag).info("initJavaScript")
        javaScriptInterface = JavaScriptInterface(webView, this, lifecycleOwner.lifecycleScope)
        // Any existing bridge under the same name is removed first, so a reused web view exposes
        // only this controller's interface.
        webView?.removeJavascriptInterface("AndroidJSInterfaceV2")
        // CommonModule is added before the modules supplied by WebUrlHelper.
        javaScriptInterface!!.addApiModule(CommonModule(this))
        javaScriptInterface!!.addCustomModules()
        webView?.addJavascriptInterface(javaScriptInterface!!, "AndroidJSInterfaceV2")
    }

    private fun JavaScriptInterface.addCustomModules() {
        DebugLogger.tag(tag).info("addCustomModules $this")
        // A null module list adds nothing beyond CommonModule.
        WebUrlHelper.getApiModules(pageCallback)?.forEach {
            this.addApiModule(it)
        }
    }

    private fun registerEventObservers() {
        // Observers are bound to lifecycleOwner, so they stop delivering when it is destroyed.
        EventBusProvider.forEventType(PostMessageEvent::class.java).observe(lifecycleOwner) {
            DebugLogger.tag(tag).info("receive PostMessage $it")
            dispatchCustomEventToJs(APP_RECEIVE_MESSAGE, it.payload)
        }
        EventBusProvider.forEventType(ClosePageTagEvent::class.java).observe(lifecycleOwner) {
            DebugLogger.tag(tag).info("receive ClosePageTagEvent $it")
            // Closes only when the event's value equals this page's common value and is not blank,
            // so a blank tag never closes any page.
            if (getCommonModuleValue() == it.value && !it.value.isBlank()) {
                DebugLogger.tag(tag).info("closePage")
                pageCallback?.closePage()
            }
        }
    }

    private fun registerNetworkCallback() {
        // Uses the application context, and the same lookup is repeated when unregistering so the
        // same callback is removed.
        val connectivityManager = webView?.context?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        connectivityManager?.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
    }

    private fun unregisterNetworkCallback() {
        val connectivityManager = webView?.context?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        connectivityManager?.unregisterNetworkCallback(networkCallback)
    }

    /**
     * Event names are appended to the "raltaBexBridge." prefix, and the last two constants are
     * keys in the network status payload.
     */
    companion object {
        private const val APP_WEB_VIEW_APPEAR = "webViewAppear"
        private const val APP_WEB_VIEW_DISAPPEAR = "webViewDisAppear"
        private const val APP_NETWORK_STATUS_CHANGE = "networkStatusChange"
        private const val APP_RECEIVE_MESSAGE = "receiveMessage"
        private const val NETWORK_CONNECTED = "connected"
        private const val NETWORK_TYPE = "networkType"
    }
}
