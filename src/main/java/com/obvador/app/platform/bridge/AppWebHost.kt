/*
 * Declares what a web container asks of its host app: app identity, signature checks, JS API
 * modules, stored values, permissions, page opening, string lookup and the user agent.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import com.eltator.framework.web.core.bean.AppInfo
import com.eltator.framework.web.core.js.JsApiModule

interface AppWebHost {
    val appInfo: AppInfo


    fun verifySignature(signature: String, appid: String, secret: String?): Boolean

    fun getJsApis(query: JsApiQuery?): List<JsApiModule?>? = null

    fun getAllJsApis(): List<JsApiModule?>

    /**
     * By default this returns the key that was passed in, or null when the key is null.
     */
    fun getStoredValue(key: String?): String? = key

    fun checkPermission(context: Context, permission: String): Boolean

    fun openPage(context: Context, linkUrl: String)

    fun resolveString(key: String, defaultValue: String?): String

    fun getUserAgent(): String
}
