/*
 * Builds a plain-text send intent, wraps it in the system chooser and starts it from the top
 * activity, or from the app context when there is none.
 */
package com.obvador.app.platform.bridge

import android.content.Intent
import com.eltator.baseui.util.AppLifecycle
import com.eltator.framework.common.utils.Utils

/** Shares Dart's text through the system's share sheet; `shared` tells whether the sheet opened. */
class ShareBridge : ShareTextBridge() {
    override fun shareText(req: ShareReq, callback: ResponseCallback<ShareResult>) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, req.text)
        // NEW_TASK is needed when starting from a context that is not an activity.
        val sheet = Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        callback.success(ShareResult(ActivityStarter.startActivity(AppLifecycle.getTopActivity() ?: Utils.getContext(), sheet)))
    }
}
