/*
 * Base dialog fragment that inflates a view binding as its content and follows the same
 * loading-dialog contract as the activity base. onCreate sets the base dialog style.
 * onCreateDialog dims the background, applies mCancelable and stretches the window to match its
 * parent, and onCreateView inflates the binding. The bottomDialog, centerDialog and
 * fullScreenDialog helpers reshape that window afterwards, so the dialog must already exist.
 * Loading-dialog requests go to the host activity when it is a DialogHost and fall back to the
 * fragment's own manager.
 */
package com.eltator.baseui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.obvador.app.platform.bridge.ContextFragmentManager
import com.obvador.app.platform.bridge.DialogCleaner
import com.obvador.app.platform.bridge.DialogHost
import com.obvador.app.platform.bridge.DialogTransactions
import androidx.viewbinding.ViewBinding
import com.obvador.app.platform.bridge.ScreenDimens
import com.eltator.baseui.dialog.LoadingDialogManager
import com.eltator.baseui.res.R

open class BaseDialogFragment<VB : ViewBinding> : DialogFragment(), DialogHost {
    /**
     * Read only in onCreateDialog, so it must be set before the dialog is created; later changes
     * do not reach an existing dialog.
     */
    var mCancelable = true

    private lateinit var _binding: VB

    open val dialogManager: LoadingDialogManager by lazy {
        LoadingDialogManager(requireContext())
    }

    val binding
        get() = _binding

    /**
     * 底部Dialog
     * 宽度充满，带窗口动画
     */
    open fun bottomDialog(height: Int = FrameLayout.LayoutParams.WRAP_CONTENT) {
        // requireDialog throws IllegalStateException when no dialog exists yet, so call this after
        // onCreateDialog, for example from onViewCreated or onStart.
        requireDialog().window?.run {
            setWindowAnimations(R.style.DialogAnimation)
            attributes?.apply {
                width = FrameLayout.LayoutParams.MATCH_PARENT
                // this.height names the LayoutParams field, which the parameter of the same name
                // would otherwise shadow.
                this.height = height
                gravity = Gravity.BOTTOM
            }.also { attributes = it }
        }
    }

    /**
     * Dialog
     * 宽高都包裹内容
     */
    fun centerDialog() {
        requireDialog().window?.run {
            requireDialog().window?.attributes?.apply {
                width = FrameLayout.LayoutParams.WRAP_CONTENT
                height = FrameLayout.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }.also { attributes = it }
        }
    }

    override fun dismissDialog() {
        // Both the own manager and the host are dismissed, because showDialog uses only one of
        // them and this side cannot tell which.
        dialogManager.scheduleDismiss()
        (activity as? DialogHost)?.dismissDialog()
    }

    /**
     * 全屏Dialog
     */
    fun fullScreenDialog() {
        requireDialog().window?.run {
            setGravity(Gravity.CENTER)
            // 全面屏沉浸式
            setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
            decorView.apply {
                setPadding(0, 0, 0, 0)
                // The new flags are ORed into the current value, so flags set elsewhere are kept.
                systemUiVisibility =
                    systemUiVisibility or (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            }
            attributes = attributes.apply {
                width = ScreenDimens.width()
                height = ScreenDimens.height()
            }
        }
    }

    open fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VB {
        return initBinding(inflater, container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, and onCreate precedes onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.DialogStyleBase)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setDimAmount(0.4f)

        // touch outside
        dialog.setCanceledOnTouchOutside(mCancelable)
        // isCancelable covers the back key, while setCanceledOnTouchOutside above covers touches
        // outside the window.
        isCancelable = mCancelable

        //设置窗口充满屏幕
        dialog.window?.run {
            decorView.apply {

            }
            attributes = attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }

        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = initViewBinding(inflater, container)
        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        DialogCleaner.release(requireActivity())
    }

    open fun show(context: Context) {
        // When no FragmentManager is found for the context, nothing is shown. The tag joins the
        // toString of the context and of this fragment, so repeated calls with the same pair
        // produce the same tag.
        ContextFragmentManager.find(context)?.also { manager ->
            show(manager, "$context#$this")
        }
    }

    /**
     * 支持显示但是不持久化状态
     */
    fun showAllowingStateLoss(
        manager: FragmentManager,
        tag: String? = "$context#$this"
    ) {
        // The default tag reads the fragment's own context, which is null before attachment, so
        // such a tag starts with null.
        DialogTransactions
            .show(this, manager.beginTransaction(), tag)
    }

    override fun showDialog(msg: String) {
        (activity as? DialogHost)?.showDialog(msg) ?: dialogManager.show(msg)
    }
}
