package com.obvador.app.platform.bridge

import com.eltator.framework.web.core.js.JsApiModule

/** What the app's web host says about a page: its URL, its user agent and the JS modules it gets. */
object WebUrlHelper {
    fun rewrite(url: String?): String? = WebHostHolder.appWebHost?.getStoredValue(url)

    fun userAgentFor(defaultUA: String, url: String?): String? = WebHostHolder.appWebHost?.resolveString(defaultUA, url)

    fun getApiModules(pageCallback: PageCallback?): List<JsApiModule>? = WebHostHolder.appWebHost?.getAllJsApis()?.filterNotNull()
}
