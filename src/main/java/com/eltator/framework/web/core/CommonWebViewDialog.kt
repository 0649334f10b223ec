/*
 * Reads its WebDialogParam from the arguments that newInstance puts there. In onViewCreated it
 * sizes, places and colours its window from that param. It then adds a CommonWebFragment for the
 * param's url into the webview_fragment container. The arguments outlive a recreation, so the
 * param comes back with the dialog.
 */
package com.eltator.framework.web.core

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.os.bundleOf
import com.eltator.baseui.BaseDialogFragment
import com.eltator.framework.web.R
import com.eltator.framework.web.core.bean.WebDialogParam
import com.eltator.framework.web.databinding.CommonWebDialogBinding
import com.obvador.app.platform.bridge.ScreenDimens

/**
 * A web page in a dialog over the page that opened it (a half window): its size is the share of
 * the screen that the param's portrait position gives, at the bottom or in the middle.
 */
class CommonWebViewDialog : BaseDialogFragment<CommonWebDialogBinding>() {
    /**
     * Read on first use; requireArguments throws when the dialog was built without newInstance.
     */
    private val param by lazy { requireArguments().getSerializable(KEY_PARAM) as WebDialogParam }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireDialog().window?.run {
            attributes = attributes.apply {
                // Both sizes are fractions of the screen, truncated to pixels: width 1.0 and
                // height 0.6 on a 1080×2340 screen give 1080×1404.
                width = (ScreenDimens.width() * param.portrait.width).toInt()
                height = (ScreenDimens.height() * param.portrait.height).toInt()
                gravity = if (param.isBottom()) Gravity.BOTTOM else Gravity.CENTER
            }
        }
        // parseColor throws IllegalArgumentException when bgColor is not a colour string it knows.
        view.setBackgroundColor(Color.parseColor(param.bgColor))
        // After a recreation, the child fragment manager brings the page back by itself, so adding
        // it again would stack a second page.
        if (param.checkParam() && childFragmentManager.findFragmentById(R.id.webview_fragment) == null) {
            // A null hideTitle counts as false.
            val page = CommonWebFragment.newInstance(param.url!!, param.title, param.hideTitle == true, skipFirstLoad = param.skipFirstLoad)
            childFragmentManager.beginTransaction().add(R.id.webview_fragment, page).commit()
        }
    }

    companion object {
        private const val KEY_PARAM = "web_dialog_param"

        fun newInstance(param: WebDialogParam) = CommonWebViewDialog().apply { arguments = bundleOf(KEY_PARAM to param) }
    }
}
