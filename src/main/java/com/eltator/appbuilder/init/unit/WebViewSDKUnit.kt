/*
 * Registers this app's web host with the WebView bridge, so web pages get the user agent, app
 * info, URL checks, page opening and JS APIs from the app. init runs only in the main process and
 * logs how long the registration took. Some overrides read shared app state on every call, and
 * others build new objects per call. Permission checks are forwarded to the page router over the
 * cache bridge.
 */
package com.eltator.appbuilder.init.unit

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.qualeren.crash.EltaTorCrash
import com.obvador.app.platform.bridge.AppInfo2
import com.obvador.app.platform.bridge.AppWebHost
import com.obvador.app.platform.bridge.BaseUnit
import com.obvador.app.platform.bridge.BridgeRegistry
import com.obvador.app.platform.bridge.ChannelReader
import com.obvador.app.platform.bridge.CommonJsModule
import com.obvador.app.platform.bridge.RedirectRequest
import com.obvador.app.platform.bridge.ProcessUtils
import com.obvador.app.platform.bridge.UserAgentHelper
import com.obvador.app.platform.bridge.WebHostHolder
import com.obvador.app.platform.bridge.WebViewHelper
import com.eltator.appbuilder.apiHost
import com.eltator.appbuilder.web.WebViewActivity
import com.eltator.appbuilder.web.method.SlPaymentsModule
import com.eltator.framework.web.core.bean.AppInfo
import com.eltator.framework.web.core.js.JsApiModule
import java.util.Locale
import sg.bigo.stalar.util.AppEnv

class WebViewSDKUnit(appInfo: AppInfo2) : BaseUnit(appInfo) {
    override fun priority(): Int {
        return 1
    }

    override fun init() {

        val isMainProcess = ProcessUtils.isMainProcess(appInfo.application)
        // Other processes return before setAppWebHost, so no host is registered there.
        if (!isMainProcess) {
            return
        }
        val startTime = System.currentTimeMillis()
        logInfo("WebViewSDKUnit start init")
        WebHostHolder.setAppWebHost(object : AppWebHost {
            override fun getUserAgent(): String {
                // A missing channel yields an empty user agent rather than null.
                return ChannelReader.channel() ?: ""
            }

            // Built anew on each read, so it follows the current default locale language.
            override val appInfo: AppInfo
                get() = AppInfo(AppEnv.appName, Locale.getDefault().language)

            override fun verifySignature(
                url: String,
                module: String,
                name: String?
            ): Boolean {
                // Only the url's host whitelist decides; module and name are not consulted.
                return WebViewHelper.isInWhiteHost(url)
            }

            override fun openPage(context: Context, url: String) {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtras(
                    bundleOf(
                        "extra_url" to url
                    )
                )
                // startActivityForResult needs an Activity, so any other context opens nothing;
                // request code 0 is passed.
                if (context is Activity) {
                    context.startActivityForResult(intent, 0)
                }
            }

            override fun resolveString(defaultUA: String, resultUA: String?): String {
                // The arguments are passed as resultUA first, then defaultUA.
                return UserAgentHelper.getUserAgent(resultUA,defaultUA)
            }

            // Each call returns a fresh list with new module instances; the payments module
            // forwards its log messages to the crash log.
            override fun getAllJsApis(): List<JsApiModule> = mutableListOf(
                CommonJsModule(), SlPaymentsModule().apply {
                    logListener = {
                        EltaTorCrash.logMessage(it)
                    }
                }
            )

            override fun checkPermission(context: Context,uri:String): Boolean {
                // Hands the uri to the app's own page router under the app scheme
                val openPageRequest = RedirectRequest("${apiHost}://$uri", "1")
                BridgeRegistry.cacheBridge.send(openPageRequest, null)
                // No uri is refused: for example, uri "home" becomes "<apiHost>://home", is sent,
                // and the check returns true.
                return true
            }
        })
        logInfo("WebViewSDKUnit init finish:${System.currentTimeMillis() - startTime}")
    }

    override fun getThreadMode(): Int {
        return 0
    }
}
