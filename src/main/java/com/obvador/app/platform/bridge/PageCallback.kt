/*
 * setRightBtnList hands over the buttons' info, a click handler that takes an Int, and a builder
 * that makes each button's View or returns null; the loading and error layout ids may be null.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import android.view.View
import com.eltator.framework.web.core.bean.RightBtnInfo

/** The screen that shows a web page, as its controller drives it. */
interface PageCallback {
    fun closePage()

    fun setTitle(text: CharSequence, force: Boolean)

    fun setBackIsVisible(value: Boolean)

    fun setRightBtnList(infoList: List<RightBtnInfo>, onclick: (Int) -> Unit, buildRightButton: (context: Context, rightBtn: RightBtnInfo) -> View?)

    fun setPullRefreshDisabled(value: Boolean)

    fun onLoading(loading: Boolean, loadingLayoutId: Int?)

    fun onError(errorLayoutId: Int?)

    fun onProgressChanged(progress: Int)
}
