/*
 * Registers under the bridge name "common" a module that holds the page's WebViewController and
 * one tag: setTag from PageTagModule stores the tag, and getCommonValue returns it, null before
 * any call.
 */
package com.obvador.app.platform.bridge

import com.eltator.framework.web.core.js.apiModule.BaseJsModule
import com.eltator.framework.web.core.uitils.WebViewController

/**
 * The page's "common" JS module: its handlers reach the page's controller through it, and it
 * keeps the page's tag (setPageTag), by which a ClosePageTagEvent closes the page.
 */
class CommonModule(val webViewController: WebViewController) : BaseJsModule(), PageTagModule {
    override val moduleName: String get() = "common"

    private var pageTag: String? = null

    override fun setTag(tag: String) {
        pageTag = tag
    }

    fun getCommonValue(): String? = pageTag
}
