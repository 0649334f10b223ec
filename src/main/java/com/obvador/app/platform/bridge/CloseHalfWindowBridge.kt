/*
 * Handles the closeHalfWindow web bridge call by dismissing a CommonWebViewDialog in the hosting
 * activity. Parameters arrive as a JSON string. A non-empty id selects the dialog by fragment tag;
 * otherwise the fragment list is scanned for the last such dialog. Dismissal uses
 * dismissAllowingStateLoss, so it can still commit after the activity's state has been saved. When
 * nothing is dismissed, the callback receives an error.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.DialogFragment
import com.eltator.framework.web.core.CommonWebViewDialog
import com.eltator.framework.web.core.js.JsApiModule
import com.eltator.framework.web.core.js.errorCallback
import org.json.JSONObject

class CloseHalfWindowBridge: JsApiModule.JsApiHandler {
    override fun getName(): String = "closeHalfWindow"

    override fun priority(): Int {
        return super.priority()
    }

    override fun handle(context: Context, params: String?, callback: JsApiModule.JsApiCallback?, module: JsApiModule) {
        // Malformed params make this constructor throw before any callback is sent.
        val json = JSONObject(params)
        val id = json.optString("id", "")
        val activity = ContextHelper.findFragmentActivity(context)
        if (activity != null) {
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager != null) {
                // An id with no matching tag falls into the scan below. A tagged fragment that is
                // not a CommonWebViewDialog goes straight to the error callback.
                if (!TextUtils.isEmpty(id) && fragmentManager.findFragmentByTag(id) != null) {
                    if (fragmentManager.findFragmentByTag(id) is CommonWebViewDialog) {
                        val dialog = fragmentManager.findFragmentByTag(id) as? DialogFragment
                        dialog?.dismissAllowingStateLoss()
                        return
                    }
                } else {
                    // Close the topmost half window
                    var i = fragmentManager.fragments.size - 1
                    // The scan walks from the last index, so for fragments [A, Dialog1, Dialog2]
                    // only Dialog2 is dismissed.
                    while (i >= 0) {
                        if (fragmentManager.fragments[i] != null && fragmentManager
                                .fragments[i] is CommonWebViewDialog
                        ) {
                            val dialog =
                                fragmentManager.fragments[i] as CommonWebViewDialog
                            dialog.dismissAllowingStateLoss()
                            return
                        }
                        i--
                    }
                }
            }
        }
        // Paths that dismiss a dialog return early; every other path ends here.
        errorCallback(callback)
    }
}
