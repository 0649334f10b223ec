package com.obvador.app.platform.bridge

import com.eltator.framework.web.core.js.JsApiModule

/** The activity that hosts a web page, as the page's JS handlers reach it. */
interface WebViewHost {
    fun setPullRefreshDisabled(disabled: Boolean)

    fun hideSkeletonLoading()

    fun showTitleLoading(isShow: Boolean)

    fun onAddCartRequest(params: Map<String, Any?>, callback: JsApiModule.JsApiCallback?)

    fun reloadPage()
}
