/*
 * Hosts one web page inside a shared web fragment and ties it to native dialogs, theming and
 * deeplink redirects. Creation first hands the URL to redirectToNative, shows a skeleton or
 * spinner, attaches the fragment and then fetches a theme. Both the success and the error branch
 * of that fetch run setupViews and then initWebPage, so the page never loads before the theme
 * request answers. WebViewCallback receives client, chrome and title-bar events: it hides the
 * loaders, shows the error layout and sends sign-in links to a login dialog. State such as
 * currentUrl, hasError, themeInfo and callbacks is written by those callbacks and read back when a
 * dialog closes or the system theme changes.
 */
package com.eltator.appbuilder.web

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.obvador.app.platform.bridge.ServiceStarter
import com.obvador.app.platform.bridge.GooglePayManager as ActivityResultDispatcher
import com.obvador.app.platform.bridge.ResponseCallback as BridgeCallback
import com.obvador.app.platform.bridge.BridgeRegistry
import com.obvador.app.platform.bridge.WebChromeDelegate as ChromeListener
import androidx.core.graphics.ColorUtils
import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.DefaultReq
import com.obvador.app.platform.bridge.FileChooserHelper
import com.obvador.app.platform.bridge.HandleDeeplinkRes
import com.eltator.imsocket.utils.JsonUtils
import com.obvador.app.platform.bridge.LocaleContextWrapper
import com.obvador.app.platform.bridge.runDelayed
import com.obvador.app.platform.bridge.RedirectRequest
import com.obvador.app.platform.bridge.ShopperAppJsApi
import com.obvador.app.platform.bridge.StatusBarHelper2 as StatusBarHelper
import com.obvador.app.platform.bridge.SystemBrightnessReq
import com.obvador.app.platform.bridge.WebViewRequest
import com.obvador.app.platform.bridge.ThemeStyle
import com.obvador.app.platform.bridge.WebConfig as TitleBarListener
import com.obvador.app.platform.bridge.UrlInterceptor
import com.obvador.app.platform.bridge.UserAgentHelper
import com.obvador.app.platform.bridge.WebViewHost as WebPageListener
import com.obvador.app.platform.bridge.WebViewHelper
import com.obvador.app.platform.bridge.WebViewListener
import com.obvador.app.platform.bridge.WebViewTheme
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.eltator.appbuilder.MainActivity
import com.eltator.appbuilder.R
import com.eltator.appbuilder.flutterPrefValue
import com.eltator.appbuilder.homeUrl
import com.eltator.appbuilder.isDevEnv
import com.eltator.appbuilder.thirdparty.ThirdLoginFragment
import com.eltator.framework.web.core.CommonWebFragment
import com.eltator.framework.web.core.bean.RightBtnInfo
import com.eltator.framework.web.core.js.JsApiModule
import com.eltator.framework.web.core.ui.WebViewTitleBar
import com.eltator.framework.web.databinding.CommonFragmentWebBinding
import com.eltator.baseui.BackPressHandler
import org.json.JSONObject
import sg.bigo.mobile.android.flutter.terra.router.NativeBaseActivity
import sg.norvino.StatisManager
import java.util.HashMap
import java.util.Locale

/**
 * The bridge drives this activity through WebPageListener: it can reload the page, toggle
 * pull-to-refresh, show the title spinner or open the add-cart dialog.
 */
class WebViewActivity : NativeBaseActivity(), WebPageListener {
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Assigned in onCreate only after the MainActivity check passes; every lazy view below reads
     * it, so touching any of them earlier throws.
     */
    private lateinit var webFragment: CommonWebFragment
    private val thirdLoginFragment = ThirdLoginFragment()
    private val callbacks = HashMap<String, JsApiModule.JsApiCallback?>()

    private var themeInfo: WebViewTheme? = null

    private val extraPageName by lazy {
        intent.extras?.getString("pageName")
    }

    private val extraPageTitle by lazy {
        intent.extras?.getString("pageTitle")
    }

    private val checkoutTrack by lazy {
        intent.extras?.getString("checkoutTrack")
    }

    private val urlTheme by lazy {
        intent.extras?.getString("theme")
    }

    /**
     * Null when the intent has no extras; callers compare with != true, so null and false behave
     * the same.
     */
    private val openFromFlutter by lazy {
        intent.extras?.getBoolean("openFromFlutter")
    }


    private val webView: WebView by lazy {
        webFragment.mWebView
    }
    private val webViewHelper: WebViewHelper by lazy {
        WebViewHelper(this, webFragment.mWebView)
    }
    private val titleBar: WebViewTitleBar by lazy {
        (webFragment.binding as CommonFragmentWebBinding).titleBar
    }

    private val progressBar: ProgressBar by lazy {
        (webFragment.binding as CommonFragmentWebBinding).progressPb
    }

    private val initUrl by lazy {
        intent?.getStringExtra("extra_url") ?: ""
    }
    private val fileChooserHelper by lazy {
        FileChooserHelper(this)
    }

    private var currentUrl: String? = null

    /**
     * The view registered for state 1 of the fragment's state layout; setupViews puts the refresh
     * layout at state 0.
     */
    private val errorLayout: View? by lazy{
        (webFragment.binding as CommonFragmentWebBinding).stateLayout.getView(1)
    }
    private val skeletonLoading: WebView by lazy{
        findViewById<WebView>(R.id.skeleton_loading)!!
    }
    private val spinnerLoading: View by lazy{
        findViewById<View>(R.id.spinner_loading)!!
    }
    private val webTitleLoading: LinearLayout by lazy{
        findViewById<LinearLayout>(R.id.layout_web_title_loading)!!
    }

    private var spinnerAnimator: ObjectAnimator? = null
    /**
     * Set by the four-argument error callback and cleared on retry; onReceivedTitle reads it to
     * show the error title.
     */
    private var hasError = false
    private var pendingLoginUrl: String? = null
    /**
     * Set by reloadPage and cleared in onPageLoadFinished.
     */
    private var reloadRequested = false
    private var titleLoadingAnimator: ObjectAnimator? = null

    private val extraShowPageTitle by lazy {
        // Read with get() and a safe cast, so a missing key or a non-Boolean value both give
        // false.
        intent.extras?.get("showPageTitle") as? Boolean ?: false
    }

    private val ivClose : ImageView by lazy {
        ImageView(this).apply {
            setImageResource(R.drawable.web_close)
            setOnClickListener {
                this@WebViewActivity.finish()
            }
        }
    }

    /**
     * The flag is inverted: true disables the refresh layout and false enables it; nothing happens
     * before setupViews creates refreshLayout.
     */
    override fun setPullRefreshDisabled(disabled: Boolean) {
        refreshLayout?.isEnabled = disabled.not()
    }

    override fun getRouteUrl(): String = "native://page/web_page"

    override fun getRouteParams(): HashMap<String, String> = hashMapOf("url" to initUrl, "share" to "0", "showTitle" to "1", "pageName" to (extraPageName ?: ""))

    /**
     * Posting to the WebView queues the injection behind work already on the main thread;
     * initWebPage calls this just before the page load starts.
     */
    private fun scheduleCheckoutInjection() {
        val checkoutKey = checkoutTrack
        if (!checkoutKey.isNullOrEmpty()) {
            webView.post { injectCheckoutSession(checkoutKey) }
        }
    }

    private fun injectCheckoutSession(checkoutKey: String) {
        DebugLogger.tag("WebViewActivity").d("evaluateSessionStorage request: ${buildLoadUrl()}, checkoutKey: $checkoutKey")
        // JSONObject.quote turns the key into a double-quoted JS string literal, so a key abc
        // gives sessionStorage.setItem("abc", '[]').
        val script = "sessionStorage.setItem(${JSONObject.quote(checkoutKey)}, '[]');"
        webView.evaluateJavascript(script, null)
    }

    @SuppressLint("CommitTransaction")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null means fragments and views are never restored from a saved bundle; the page
        // is rebuilt from the intent alone.
        super.onCreate(null)
        // If finishing here, webFragment stays unassigned, and onDestroy's try block catches the
        // resulting access error.
        if (!MainActivity.isRunning()) {
            finish()
            return
        }
        // A redirect that the cache bridge answers as finished can close this activity before the
        // page loads.
        if (openFromFlutter != true) {
            redirectToNative(buildLoadUrl(), this)
        }
        // 显示loading
        setContentView(R.layout.activity_webview2)
        showLoading()
        webFragment = CommonWebFragment.newInstance(buildLoadUrl())
        val statusView = findViewById<View>(R.id.status_bar_stub_view)!!
        StatusBarHelper.setStatusBarColor(statusView, Color.WHITE)
        // The web fragment is added to its own container, while the login fragment replaces
        // whatever sits in the second container.
        supportFragmentManager.beginTransaction()
            .add(R.id.web_container, webFragment, "web_fragment_tag")
            .replace(R.id.flutter, thirdLoginFragment)
            .commit()
        // Whether the theme arrives or the request fails, the same two setup calls run; only
        // themeInfo differs.
        BridgeRegistry.imageBridge.fetchWebViewTheme(WebViewRequest(this.initUrl), object : BridgeCallback<WebViewTheme> {
            override fun success(t: WebViewTheme) {
                themeInfo = t
                setupViews()
                initWebPage()
            }
            override fun error(message: String?, code: Int) {
                setupViews()
                initWebPage()
            }
        })
    }

    private fun setupViews(){
        // The fragment's own refresh layout is switched off because the WebView is moved into a
        // new SmartRefreshLayout below.
        webFragment.refreshLayout.isEnabled = false
        val binding = webFragment.binding as CommonFragmentWebBinding
        val refreshLayout = SmartRefreshLayout(this).apply {
            setRefreshHeader(WebRefreshHeader(context))
            // A view can have only one parent, so the WebView is detached from the fragment's
            // layout before being added here.
            webFragment.refreshLayout.removeView(binding.webView)
            addView(binding.webView)
            setOnRefreshListener { onPullRefresh(this, it) }
            setBackgroundColor(Color.parseColor("#F7F8FB"))
        }
        this.refreshLayout = refreshLayout
        // Pull-to-refresh starts off here; setPullRefreshDisabled changes isEnabled, which is a
        // separate flag from this one.
        refreshLayout.setEnableRefresh(false)
        // Making the new refresh layout the content for state 0 puts it where the WebView used to
        // show.
        binding.stateLayout.setViewForState(refreshLayout, 0)
        webFragment.controller.apply {
            // One object serves as client delegate, chrome delegate and web config, so all page
            // events arrive in WebViewCallback.
            var tempDelegate = WebViewCallback()
            setClientDelegate(tempDelegate)
            setChromeDelegate(tempDelegate)
            setWebConfig(tempDelegate)
            setUrlInterceptor(UrlInterceptor(this@WebViewActivity, this@WebViewActivity.webView))
        }
        titleBar.binding.tvTitle.textSize = 16f
        applyTheme()
        // The extra title is shown only when showPageTitle is true; otherwise onReceivedTitle sets
        // the title later.
        extraPageTitle?.let {
            if (extraShowPageTitle) {
                setTitle(it)
            }
        }
        
        // Initialize title loading animator
        titleLoadingAnimator = ObjectAnimator.ofFloat(
            webTitleLoading.findViewById<ImageView>(R.id.iv_title_loading),
            "rotation",
            0f,
            360f
        ).apply {
            // One full turn per second, repeating until showTitleLoading(false) cancels it.
            duration = 1000
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
        }
    }

    private fun onPullRefresh(refreshLayout: SmartRefreshLayout, refreshLayout1: RefreshLayout){
        // The page is told about the refresh before the fragment reloads it; finishRefresh runs at
        // once, without waiting for the load.
        webFragment.controller.dispatchCustomEventToJs("startPullToRefresh")
        webFragment.controller.loadUrl()
        refreshLayout.finishRefresh()
    }

    fun setTitle(title: String){
        titleBar.setTitleText(title)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebPage(){
        // Loading progress is shown by the skeleton or spinner from showLoading, not by this bar.
        progressBar.visibility = View.GONE
        // Registered before loadUrl below so the first page load can see ShopperAppAndroidApi.
        webFragment.mWebView.addJavascriptInterface(ShopperAppJsApi(), "ShopperAppAndroidApi")
        // Remote WebView debugging is on only in the dev environment.
        WebView.setWebContentsDebuggingEnabled(isDevEnv)
        scheduleCheckoutInjection()
        // currentUrl starts as the built URL; shouldOverrideUrlLoading later replaces it with
        // same-host links.
        currentUrl = buildLoadUrl()
        loadUrl(buildLoadUrl())
        //埋点上传
        val eventMap = HashMap<String, String>()
        // Reports the user agent derived from the WebView's default one.
        eventMap["moreinfo"] = UserAgentHelper.getUserAgent(null, webView.settings.userAgentString)
        StatisManager.trackEvent("WebViewUa", "", eventMap)
    }

    private fun loadUrl(url: String) {
        // The user agent is chosen per URL, so it must be set before the load starts.
        webViewHelper.updateUserAgent(url)
        webFragment.mWebView.loadUrl(url)
    }

    override fun onDialogPopped(uri: String, result: HashMap<String, String>?) {
        // An add-cart result goes back to the JS callback saved by onAddCartRequest, with code 0
        // and "success" added to the returned map.
        if (uri == "flutter://page/add_cart") {
            if (!result.isNullOrEmpty()) {
                callbacks["flutter://page/add_cart"]?.let { callback ->
                    val json = JSONObject(JsonUtils.toJson(result))
                    json.put("code", 0)
                    json.put("error_msg", "success")
                    callback.onResult(json.toString())
                }
            }
        } else if (uri == "flutter://page/loginEntry") {
            // After the login dialog closes: a logged-in user gets currentUrl reloaded; a user who
            // is not logged in on a WebView that never loaded a page gets the activity closed; any
            // other case reloads the current page.
            if (ServiceStarter.getLoginManager().isLoggedIn) {
                currentUrl?.let { loadUrl(it) } ?: webView.reload()
            } else if (webView.url == null) {
                finish()
            } else {
                webView.reload()
            }
        }
    }

    override fun hideSkeletonLoading() {
        skeletonLoading.visibility = View.GONE
    }

    /** A page that has loaded ends the spinner, and a reload that the page asked for is done. */
    private fun onPageLoadFinished() {
        hideSpinnerLoading()
        reloadRequested = false
    }

    fun hideSpinnerLoading(){
        spinnerLoading.visibility = View.GONE
    }

    /**
     * The title spinner and its animator are toggled together, and cancel leaves the icon at
     * whatever angle it reached.
     */
    override fun showTitleLoading(isShow: Boolean) {
        webTitleLoading.visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow) {
            titleLoadingAnimator?.start()
        } else {
            titleLoadingAnimator?.cancel()
        }
    }

    override fun onAddCartRequest(params: Map<String, Any?>, callback: JsApiModule.JsApiCallback?) {
        // The callback is stored first so onDialogPopped can answer it when the dialog returns a
        // result.
        callbacks["flutter://page/add_cart"] = callback
        showFlutterDialogWithUri("flutter://page/add_cart", params)
    }

    override fun reloadPage() {
        // The fragment controller reloads its own URL; the flag is cleared once the page finishes.
        reloadRequested = true
        webFragment.controller.loadUrl()
    }

    private fun buildLoadUrl(): String {
        var url = if (initUrl.startsWith("http", ignoreCase = true) == true) {
            initUrl
        } else {
            "http://$initUrl"
        }
        // For a shopper URL with theme "dark", "…/shopperapp/p" becomes
        // "…/shopperapp/p?theme=dark", or ends in "&theme=dark" if a query already exists.
        if (isShopperUrl() && !urlTheme.isNullOrEmpty()) {
            val uri = Uri.parse(url)
            url = uri.buildUpon()
                .appendQueryParameter("theme", urlTheme)
                .build()
                .toString()
        }
        return url
    }

    private fun isShopperUrl(): Boolean {
        // Checks the raw extra, not the URL after the scheme is added.
        return initUrl.startsWith("$homeUrl/shopperapp/")
    }

    private fun showLoading(){
        // Shopper pages get the HTML skeleton, which progress 100 hides; all other pages get the
        // rotating spinner, which progress above 45 or a finished page hides.
        if (isShopperUrl()) {
            skeletonLoading.visibility = View.VISIBLE
            if (urlTheme == "dark") {
                skeletonLoading.setBackgroundColor(Color.BLACK)
            }
            skeletonLoading.settings.useWideViewPort = true
            // The skeleton page receives the original URL and the theme as query parameters.
            skeletonLoading.loadUrl(
                "file:///android_asset/shopper-skeleton-v2.html?url=${initUrl}&theme=$urlTheme"
            )
        }else{
            spinnerLoading.visibility = View.VISIBLE
            spinnerAnimator = ObjectAnimator.ofFloat(
                spinnerLoading.findViewById<ImageView>(R.id.iv_spinner),
                "rotation",
                0f,
                360f
            ).apply {
                // Each call builds and starts a new animator at one turn per second, repeating
                // without end.
                duration = 1000
                interpolator = LinearInterpolator()
                repeatCount = ObjectAnimator.INFINITE
                start()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded after the platform's own handling so the dispatcher also sees
        // them.
        ActivityResultDispatcher.onActivityResult(requestCode, resultCode, data)
    }

    override val isBackIntercepted: Boolean get() {
        // Back is consumed when BackPressHandler reports that one of the current fragments handled
        // it.
        return BackPressHandler.handleBackPress(supportFragmentManager.fragments)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so a file chooser waiting on a permission can continue.
        fileChooserHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Together with super.onCreate(null), a recreated activity starts from its intent alone.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        // Intentionally saves no state, not even the fragments'
    }

    override fun onStop() {
        super.onStop()
        // The image bridge hears about the page leaving view each time the activity stops.
        BridgeRegistry.imageBridge.onWebViewDisappear(WebViewRequest(initUrl), null)
    }

    override fun attachBaseContext(newBase: Context?) {
        // The base context is wrapped so resources resolve with the app's chosen locale.
        super.attachBaseContext(newBase?.let {
            LocaleContextWrapper.applyLocale(it)
        })
    }
    override fun onDestroy() {
        try {
            DebugLogger.tag("WebViewActivity").i("onDestroy: ${webView.url}")
            //离开WebView的时候将cookie持久化
            CookieManager.getInstance().flush()
            BridgeRegistry.loginBridge.send(DefaultReq(0L), null)
            // Sent on every destroy, not only after a close-button tap, with the last URL or an
            // empty string.
            reportCloseButton(webView.url)
            ActivityResultDispatcher.release()
        } catch (e: Exception) {
            DebugLogger.e("onDestroy error: $e")
        }
        super.onDestroy()
    }

    fun reportCloseButton(url: String?) {
        val eventMap = HashMap<String, String>()
        eventMap["data"] = JSONObject().apply {
            put("subevent", "click_h5close_button")
            put("url", url ?: "")
        }.toString()
        StatisManager.trackEvent("ButtonClick", "", eventMap)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The night bits are masked out of uiMode: a value of 0x21 masks to 0x20, which equals
        // UI_MODE_NIGHT_YES, giving dark mode.
        val isDarkMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_YES == Configuration.UI_MODE_NIGHT_YES
        super.onConfigurationChanged(newConfig)
        BridgeRegistry.systemBridge.setSystemBrightness(SystemBrightnessReq(isDarkMode), null)
        // The theme is fetched again after a 100 ms delay, not straight away.
        runDelayed(100L) {
            BridgeRegistry.imageBridge.fetchWebViewTheme(WebViewRequest(this.initUrl), object : BridgeCallback<WebViewTheme> {
                override fun success(t: WebViewTheme) {
                    themeInfo = t
                    // The page receives "dark" or "light" from the fetched theme, then native
                    // colours are reapplied.
                    webFragment.controller.dispatchCustomEventToJs("themeChange", JSONObject().put("theme", if (themeInfo?.isDarkMode == true) "dark" else "light"))
                    applyTheme()
                }
                // On error the previous theme and colours stay as they are.
                override fun error(message: String?, code: Int) {

                }
            })
        }
    }

     
    private fun applyTheme(){
        // Each colour string goes through Color.parseColor, so it must be #RRGGBB, #AARRGGBB or a
        // named colour.
        themeInfo?.let { theme ->
            theme.appBarConfig?.backgroundColor?.let{
                val color = Color.parseColor(it)
                val statusView = findViewById<View>(R.id.status_bar_stub_view)!!
                StatusBarHelper.setStatusBarColor(statusView, color)
                titleBar.setBackgroundColor(color)
                // A background with luminance under 0.5 picks ThemeStyle.light: black (0.0) gives
                // light and white (1.0) gives dark.
                this.setSystemChromeStyle(
                    if (ColorUtils.calculateLuminance(color) < 0.5) ThemeStyle.light else ThemeStyle.dark
                )
            }
            theme.appBarConfig?.titleColor?.let{
                val color = Color.parseColor(it)
                titleBar.binding.tvTitle.setTextColor(color)
            }
            theme.appBarConfig?.iconColor?.let{
                val color = Color.parseColor(it)
                titleBar.binding.ivBack.setColorFilter(color)
                ivClose.setColorFilter(color)
            }
            // The WebView background is black only when isDarkMode is true; false or null gives
            // white.
            if (theme.isDarkMode == true){
                webView.setBackgroundColor(Color.BLACK)
            }else{
                webView.setBackgroundColor(Color.WHITE)
            }
        } ?: run {
            // With no theme, only the title bar is set to white.
            titleBar.setBackgroundColor(Color.WHITE)
        }
    }

    inner class WebViewCallback:WebViewListener, ChromeListener, TitleBarListener{
        /**
         * Accept types and the multiple-selection mode are passed through to FileChooserHelper,
         * which owns the callback from then on.
         */
        override fun onShowFileChooser(view: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
            val accept = fileChooserParams?.acceptTypes
            val multiSelect = fileChooserParams?.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE
            return fileChooserHelper.onShowFileChooser(filePathCallback, accept, multiSelect)
        }

        override fun onPageFinished(view: WebView?, s: String?) {
            super.onPageFinished(view, s)
            // Any finished load hides the spinner, even on shopper pages that use the skeleton.
            onPageLoadFinished()
        }

        override fun getErrorLayoutRes(): Int =  R.layout.layout_web_error

        /**
         * Shows the error layout, paints its retry button from the theme (black with white text by
         * default), and on retry clears the error, reloads the built URL and shows the loader
         * again.
         */
        override fun onReceivedError(view: WebView, code: Int, p2: String, p3: String) {
            hasError = true
            errorLayout?.visibility = View.VISIBLE
            errorLayout?.findViewById<TextView>(R.id.tv_retry)?.apply {
                themeInfo?.let { theme ->
                    val iconBackgroundColor = theme.appButtonConfig?.backgroundColor?.let { Color.parseColor(it) } ?: Color.BLACK
                    setBackgroundColor(iconBackgroundColor)
                    val iconColor = theme.appButtonConfig?.titleColor?.let { Color.parseColor(it) } ?: Color.WHITE
                    setTextColor(iconColor)
                }
                setOnClickListener {
                    hasError = false
                    loadUrl(buildLoadUrl())
                    errorLayout?.visibility = View.GONE
                    showLoading()
                }
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // Errors reported with a request are only logged; the error layout is not shown for
            // them.
            DebugLogger.tag("WebViewActivity2").w("request: ${request?.url} ${request?.requestHeaders}, error: ${error?.description}")
        }

        override fun onPageStarted(view: WebView?, s: String?, p2: Bitmap?) {
            super.onPageStarted(view, s, p2)
            // The progress bar stays hidden on every load, including new pages after the first.
            progressBar.visibility = View.GONE
        }

        override fun onReceivedTitle(view: WebView?, s: String?) {
            // The extra title wins only on the first history entry; once back navigation is
            // possible, the error title or the page's own title is used.
            if (extraShowPageTitle && !webView.canGoBack()) {
                setTitle(extraPageTitle ?: "")
            } else if(hasError){
                setTitle(getString(R.string.title_web_error))
            }else{
                setTitle(webView.title ?: "")
            }
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // Shopper pages wait for 100 before hiding the skeleton; other pages hide the spinner
            // from 46 upward.
            if (isShopperUrl()) {
                if (newProgress == 100) {
                    hideSkeletonLoading()
                }
            } else if (newProgress > 45) {
                hideSpinnerLoading()
            }
            super.onProgressChanged(view, newProgress)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String, headers: MutableMap<String, String>): Boolean {
            val lowerUrl = url.lowercase(Locale.ROOT)
            // Only links whose host matches homeUrl or flutterPrefValue are checked for sign-in
            // paths or recorded in currentUrl.
            if (Uri.parse(url).host == Uri.parse(homeUrl).host || Uri.parse(url).host == Uri.parse(flutterPrefValue).host) {
                // Compares in lower case, so "/User/SignIn" also opens the login dialog, and
                // returning true stops the WebView from loading it.
                if (lowerUrl.contains("/user/signin") || lowerUrl.contains("/user/signup")) {
                    pendingLoginUrl = url
                    val params = hashMapOf<String, Any?>("openInWeb" to true)
                    showFlutterDialogWithUri("flutter://page/loginEntry", params)
                    return true
                } else {
                    currentUrl = url
                }
            }
            // Every link not caught above is also offered to the redirect bridge, which may close
            // this activity.
            redirectToNative(url, this@WebViewActivity)
            return super.shouldOverrideUrlLoading(view, url, headers)
        }
        /**
         * Right-side title buttons are plain text views; a disabled one is drawn at half opacity
         * and ignores taps.
         */
        override fun createRightButtonView(context: Context, info: RightBtnInfo): View {
            return TextView(context).apply {
                text = info.title
                setTextColor(Color.parseColor("#272D36"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                if (info.enabled) {
                    alpha = 1f
                    isEnabled = true
                } else {
                    alpha = 0.5f
                    isEnabled = false
                }
            }
        }

    }

    companion object{
        /**
         * Sends the URL to the cache bridge and, if the reply is finished with a deeplink, sends
         * that deeplink 100 ms later; an empty URL sends nothing.
         */
        fun redirectToNative(url: String, activity: Activity){
            try{
                DebugLogger.tag("WebViewActivity").d("redirectToNative url $url")
                if (url.isNotEmpty()){
                    BridgeRegistry.cacheBridge.send(RedirectRequest(url = url, utm = "0"), object : BridgeCallback<HandleDeeplinkRes> {
                        override fun success(t: HandleDeeplinkRes) {
                            DebugLogger.tag("WebViewActivity").d("redirectToNative success res.action: ${t.isFinish}, res.deeplink: ${t.deeplink}, resCode: ${t.resCode}")
                            if (t.isFinish == true && !t.deeplink.isNullOrEmpty()){
                                runDelayed(100L) {
                                    BridgeRegistry.cacheBridge.send(RedirectRequest(url = t.deeplink, utm = "0"), null)
                                }
                                // The activity closes for any finished reply whose resCode is not
                                // 1, for example 0 or 2.
                                if (t.resCode != 1L){
                                    activity.finish()
                                }
                            }
                        }

                        // A failed redirect request is only logged, so the page stays open.
                        override fun error(message: String?, code: Int) {
                            DebugLogger.tag("WebViewActivity").d("redirectToNative error message: $message, errorCode: $code")
                        }

                    })
                }
            }catch (e: Exception){
                DebugLogger.tag("WebViewActivity").e(e, "redirectToNative error $e")
            }
        }

    }

}
