package com.obvador.app.platform.bridge

import android.content.Context
import android.view.View
import com.eltator.framework.web.core.bean.RightBtnInfo
import com.eltator.framework.web.core.ui.WebViewTitleBar

/** How a web page looks: its title bar, right buttons, and its loading and error layouts. */
interface WebConfig {
    fun configureTitleBar(titleBar: WebViewTitleBar) {}

    /** Null: the page's own plain button. */
    fun createRightButtonView(context: Context, info: RightBtnInfo): View? = null

    fun updateRightButtons(infoList: List<RightBtnInfo>) {}

    fun getLoadingLayoutRes(): Int? = null

    fun getErrorLayoutRes(): Int? = null
}
