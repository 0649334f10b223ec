/*
 * Hosts a bridge WebView inside a fragment with a title bar, pull-to-refresh layout, progress bar
 * and multi-state layout, and serves as the page callback that web code drives. newInstance packs
 * the URL, title and visibility flags into arguments. initView reads them back, sets up the title
 * bar, hands the WebView and view lifecycle to a WebViewController and, unless skipped, loads the
 * URL. The callback methods map loading, error, progress, title, back-icon and right-button
 * requests onto those views, while closing and the back icon can each be intercepted by a delegate
 * returning true.
 */
package com.eltator.framework.web.core

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.PageCallback as WebPageCallback
import com.eltator.baseui.BackPressHandler
import com.eltator.baseui.BaseFragment
import com.eltator.framework.web.core.bean.RightBtnInfo
import com.eltator.framework.web.core.ui.BridgeWebView
import com.eltator.framework.web.core.uitils.WebViewController
import com.eltator.framework.web.databinding.CommonFragmentWebBinding

open class CommonWebFragment : BaseFragment<CommonFragmentWebBinding>(), BackPressHandler,
    WebPageCallback {

    private val TAG: String = "CommonWebFragment"

    private var loadUrl: String = ""
    private var pageTitle: String = ""
    private var hideTitle: Boolean = false
    private var hideTitleBar: Boolean = false
    private var skipFirstLoad: Boolean = false

    /**
     * Returning true from this delegate means the close was handled; null or false falls through
     * to finishing the activity.
     */
    var closePageDelegate: (() -> Boolean)? = null

    /// options for view ///
    var titleBarLeftClickDelegate: (() -> Boolean)? = null

    companion object {
        /**
         * Keys written here must match those read in handleArgument; a null title is stored as
         * null and read back as an empty string.
         */
        fun newInstance(
            url: String,
            title: String? = null,
            hideTitle: Boolean = false,
            hideTitleBar: Boolean = false,
            skipFirstLoad: Boolean = false,
        ): CommonWebFragment {
            return CommonWebFragment().apply {
                arguments = Bundle().apply {
                    putString("LOAD_URL", url)
                    putString("TITLE", title)
                    putBoolean("HIDE_TITLE", hideTitle)
                    putBoolean("HIDE_TITLE_BAR", hideTitleBar)
                    putBoolean("SKIP_FIRST_LOAD", skipFirstLoad)
                }
            }
        }
    }

    open val mWebView: BridgeWebView by lazy {
        binding.webView
    }

    open val controller: WebViewController by lazy {
        WebViewController(this)
    }

    val refreshLayout: SwipeRefreshLayout by lazy {
        binding.refreshLayout
    }

    /**
     * Every value falls back to empty or false when arguments are absent, so a fragment built
     * without newInstance passes an empty URL to the controller.
     */
    private fun handleArgument() {
        loadUrl = arguments?.getString("LOAD_URL") ?: ""
        pageTitle = arguments?.getString("TITLE") ?: ""
        hideTitle = arguments?.getBoolean("HIDE_TITLE") ?: false
        hideTitleBar = arguments?.getBoolean("HIDE_TITLE_BAR") ?: false
        skipFirstLoad = arguments?.getBoolean("SKIP_FIRST_LOAD") ?: false
    }

    override fun closePage() {
        val delegate = closePageDelegate
        if (delegate?.invoke() != true) {
            requireActivity().finish()
        }
    }

    override fun initView() {

        // Must run first, since every step below reads the fields it fills.
        handleArgument()

        if (hideTitle) binding.titleBar.setTitleVisibility(hideTitle)
        if (pageTitle.isNotEmpty()) binding.titleBar.setTitleText(pageTitle)
        if (hideTitleBar) binding.titleBar.isGone = true
        /// controller config ///
        controller.init(mWebView, viewLifecycleOwner)
        // The controller is initialised with the WebView and view lifecycle before it gets the
        // title bar or is asked to load anything.
        controller.bindTitleBar(binding.titleBar)


        // With skipFirstLoad set, nothing is loaded here and the page stays empty until a refresh
        // or another loadUrl call.
        if (!skipFirstLoad) {
            controller.loadUrl(url = loadUrl)
        }

        // Calls loadUrl with no URL argument and clears the spinner at once, so the spinner does
        // not track the load itself.
        refreshLayout.setOnRefreshListener {
            controller.loadUrl()
            refreshLayout.isRefreshing = false
        }

        // Same pattern as closePage: a delegate returning true consumes the click, otherwise the
        // activity's back press runs.
        binding.titleBar.setOnLeftIconClickCallback {
            val delegate = titleBarLeftClickDelegate
            if (delegate?.invoke() != true) {
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * Always reports the back press as consumed; goBackOrClose decides between WebView history and
     * closing.
     */
    override fun onBackPress(): Boolean {
        controller.goBackOrClose()
        return true
    }

    override fun onDestroyView() {
        // Child views are detached before the base class handles view destruction.
        binding.refreshLayout.removeAllViews()
        binding.stateLayout.removeAllViews()
        super.onDestroyView()
    }

    /**
     * State 1 holds the error view. A null layout id leaves the state unchanged; otherwise the
     * layout is installed only on the first error and reused afterwards.
     */
    override fun onError(errorLayoutId: Int?) {
        errorLayoutId?.let { layoutId ->
            binding.stateLayout.also {
                if (it.getViewForState(1) == null) {
                    it.setViewForState(layoutId, 1)
                }
                it.setViewState(1)
            }
        }
    }

    /**
     * State 3 holds the loading view, installed once like the error view. The progress bar is
     * shown on any true call, even without a loading layout id; a false call only returns the
     * state layout to 0 and leaves the bar to onProgressChanged.
     */
    override fun onLoading(loading: Boolean, loadingLayoutId: Int?) {
        if (loading) {
            binding.progressPb.isVisible = loading
            binding.stateLayout.also {
                loadingLayoutId?.let { layoutId ->
                    if (it.getViewForState(3) == null) {
                        it.setViewForState(layoutId, 3)
                    }
                    it.setViewState(3)
                }
            }
        } else {
            binding.stateLayout.setViewState(0)
        }
    }

    override fun onProgressChanged(progress: Int) {
        DebugLogger.log("onProgressChanged newProgress: $progress")
        // At 100 the bar is hidden rather than filled: 40 sets it to 40, while 100 makes it gone
        // until the next onLoading(true).
        if (progress == 100) {
            binding.progressPb.isGone = true
        } else {
            binding.progressPb.progress = progress
        }
    }

    override fun setBackIsVisible(value: Boolean) {
        // Posted to the title bar's queue, so callers on any thread are served on the view's
        // thread; INVISIBLE, not GONE, keeps the icon's space.
        binding.titleBar.post {
            binding.titleBar.setLeftIconVisibility(if (value) View.VISIBLE else View.INVISIBLE)
        }
    }

    /**
     * 禁用下拉刷新
     */
    override fun setPullRefreshDisabled(value: Boolean) {
        // Both the refresh layout and the WebView's own flag are set, so the two stay in step.
        refreshLayout.isEnabled = !value
        mWebView.setForceDisableRefresh(value)
    }

    override fun setRightBtnList(
        infoList: List<RightBtnInfo>,
        onclick: (Int) -> Unit,
        buildRightButton: (context: Context, rightBtn: RightBtnInfo) -> View?
    ) {
        // Each info becomes a view in list order, and the whole list is handed to the title bar at
        // once.
        binding.titleBar.setRightBtn(infoList.map { rightBtnInfo ->
            this.buildRightButton(requireContext(), rightBtnInfo, onclick, buildRightButton)
        })
    }

    override fun setTitle(text: CharSequence, force: Boolean) {
        // A title from the arguments wins over page titles unless force is set: with pageTitle
        // "Help", a page title "Home" is ignored, while with no argument title any non-blank text
        // is shown.
        if (force || (pageTitle.isBlank() && text.isBlank().not())) {
            binding.titleBar.setTitleText(text)
        }
    }

    private fun buildRightButton(
        context: Context,
        rightBtnInfo: RightBtnInfo,
        onClicked: (id: Int) -> Unit,
        buildButton: (context: Context, rightBtn: RightBtnInfo) -> View?
    ): View {
        // The supplied builder is tried first; only when it returns null is a default text button
        // made, at half alpha and disabled when the info is not enabled.
        val button = buildButton.invoke(context, rightBtnInfo) ?: TextView(context).apply {
            text = rightBtnInfo.title
            setTextColor(Color.parseColor("#356DFF"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            if (rightBtnInfo.enabled) {
                alpha = 1f
                isEnabled = true
            } else {
                alpha = 0.5f
                isEnabled = false
            }
        }
        // Visibility, tag and click listener are applied to custom views too, replacing any they
        // set; hidden buttons become GONE.
        button.apply {
            isVisible = rightBtnInfo.hidden.not()
            tag = rightBtnInfo.id
            // The id is read back from the tag, so a tag that is not an Int makes the click do
            // nothing.
            setOnClickListener {
                (it.tag as? Int)?.let(onClicked)
            }
        }
        return button
    }
}
