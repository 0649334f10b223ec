/*
 * A non-cancelable dialog fragment that shows an optional message. The text travels in the
 * arguments bundle under EXTRA_PROGRESS_CONTENT: it is read in onCreate and applied to the view in
 * onViewCreated. updateLoadingMsg writes back to both the bundle and the field, so a recreated
 * fragment shows the latest text.
 */
package com.eltator.baseui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.eltator.baseui.BaseDialogFragment
import com.eltator.baseui.databinding.CommonLayoutProgressDialogBinding

open class LoadingDialog : BaseDialogFragment<CommonLayoutProgressDialogBinding>() {
    private var loadingMsg: String? = ""

    companion object {

        const val EXTRA_PROGRESS_CONTENT = "PROGRESS_CONTENT"
        fun newInstance(msg: String?): LoadingDialog {
            val fragment = LoadingDialog()
            val args = Bundle()
            args.putString(EXTRA_PROGRESS_CONTENT, msg)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, com.eltator.baseui.res.R.style.DialogStyleNoDim)
        // When the key is absent, the field keeps its empty-string default, which hides the
        // message view.
        loadingMsg = arguments?.getString(EXTRA_PROGRESS_CONTENT, loadingMsg)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        // Turning off cancelability also stops the back key from closing the dialog.
        isCancelable = false
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        centerDialog()
        setMessage(loadingMsg)
    }


    private fun setMessage(message: String?) {
        // When the fragment is not added, only the stored text changes; onViewCreated applies it
        // later.
        if (!isAdded) {
            return
        }
        // Both null and "" hide the text view entirely instead of showing an empty line.
        if (message.isNullOrEmpty()) {
            binding.tvTip.visibility = View.GONE
        } else {
            binding.tvTip.visibility = View.VISIBLE
            binding.tvTip.text = message
        }
    }

    open fun updateLoadingMsg(msg: String?) {
        arguments?.putString(EXTRA_PROGRESS_CONTENT, msg)
        loadingMsg = msg
        setMessage(loadingMsg)
    }


}
