/*
 * Exposes one JavaScript-callable entry point to a WebView page and routes each call by module and
 * handler name to a registered JsApiModule. Each call is first checked against the controller's
 * page URL with AccessControl. A module can answer at once through its return string, or later
 * through a JsApiCallback built from the page's callback name, which runs script in the page on
 * the main thread. The WebView and controller are held weakly, and release() unregisters the
 * interface and releases every module.
 */
package com.eltator.framework.web.core.js

import android.annotation.TargetApi
import android.os.Build
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.obvador.app.platform.bridge.AccessControl
import com.obvador.app.platform.bridge.DebugLogger
import com.eltator.framework.web.core.js.JsApiModule.JsApiCallback
import com.eltator.framework.web.core.uitils.WebViewController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.lang.ref.Reference
import java.lang.ref.WeakReference

class JavaScriptInterface(
    view: WebView?,
    controller: WebViewController,
    val coroutineScope: CoroutineScope,
) {
    /**
     * Held weakly so the bridge does not keep the controller alive; its pageUrl drives the access
     * check.
     */
    private var controllerRef: Reference<WebViewController> = WeakReference(controller)

    /**
     * The hash code lets log lines from several bridge instances be told apart.
     */
    private val tag: String = "JavaScriptInterface@${hashCode()}"

    private val moduleRegistry = ModuleRegistry()

    /**
     * Null when built without a view; then callbacks are skipped and invoke has no context to
     * pass.
     */
    private var webViewRef: WeakReference<WebView>? = view?.let { WeakReference(it) }

    @JavascriptInterface
    fun invoke(
        module: String,
        name: String,
        parameters: String,
        callback: String,
    ): String {
        // Any Throwable from the check, the lookup or the module ends as an empty string, so the
        // page sees "" for a denial, an unknown module or a failure alike.
        return try {
            val controller = controllerRef.get()
            // The access check runs only while the controller is still reachable; once it has been
            // collected, calls are denied.
            if (controller == null || AccessControl.isDenied(
                    controller.pageUrl,
                    module,
                    name
                )
            ) {
                DebugLogger.tag(tag).info("invoke $module:$name denied")
                return ""
            }
            val apiModule = moduleRegistry.getApiModule(module)
            val loggerString =
                "invoke module = $module name=$name apiModule:$apiModule callback=$callback parameters = $parameters"
            DebugLogger.tag(tag).info(loggerString)
            // An unknown module gives "" through the elvis, while a found module's own return
            // string goes straight back to the page.
            apiModule?.invoke(
                context = webViewRef?.get()?.context!!,
                name = name,
                jsParams = parameters,
                callback = createCallback(callback),
            ) ?: ""
        } catch (error: Throwable) {
            val loggerString =
                "invoke module = $module, name = $name, parameters = $parameters, error happen"
            DebugLogger.tag(tag).error(
                error,
                loggerString,
            )
            ""
        }
    }

    fun addApiModule(module: JsApiModule) {
        // The handler names are gathered only for the log line.
        val jsonArray = module.getHandlers().map { it.getName() }
        DebugLogger.tag(tag).info("addApiModule ${module.moduleName} $jsonArray")
        moduleRegistry.addModule(module)
    }

    fun getApiModule(name: String): JsApiModule? {
        return moduleRegistry.getApiModule(name)
    }

    // Calls the named callback of window.SLAppJSBridge in the page on the main thread.
    private fun invokeJSCallback(cbName: String, jsonParam: String) {
        // Once the WebView has been collected, the callback is dropped silently.
        webViewRef?.get()?.let { webView ->
            coroutineScope.launch(Dispatchers.Main.immediate) {
                try {
                    // quote turns the name into a JS string literal, while jsonParam is spliced in
                    // raw; for example, name cb1 and result {"result":1} give
                    // invokeWebMethod("cb1",{"result":1}).
                    val script =
                        "javascript:try{window.SLAppJSBridge.invokeWebMethod(${JSONObject.quote(cbName)},$jsonParam)}catch(e){if(console)console.log(e)}"
                    DebugLogger.tag(tag).info("callback %s", script)

                    try {
                        webView.evaluateJavascript(script, null)
                    } catch (ex: Exception) {
                        // If evaluateJavascript throws, the same javascript: URL is loaded
                        // instead.
                        DebugLogger.tag(tag).error(ex, "switch to call loadUrl")
                        webView.loadUrl(script)
                    }
                } catch (ex: Exception) {
                    DebugLogger.tag(tag).error(ex, "invokeJSCallback error!")
                }
            }
        }
    }

    private fun createCallback(callback: String?): JsApiCallback? {
        // A null or empty name gives no callback, so the module can reach the page only through
        // its return value.
        return if (callback != null && callback.length > 0) {
            object : JsApiCallback {
                override fun onResult(result: String?) {
                    invokeJSCallback(callback, result ?: "")
                }
            }
        } else null
    }

    /**
     * Detaches the bridge from the WebView and releases all registered modules.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    fun release() {
        DebugLogger.tag(tag).info("release")
        // Only runs while the view is still reachable, and removes the interface registered under
        // this exact name.
        webViewRef?.get()?.removeJavascriptInterface("AndroidJSInterfaceV2")
        moduleRegistry.release()
    }

    companion object
}
