/*
 * Opens the phone dialer with the requested number on the top activity, then reports success with
 * code zero.
 */
package com.obvador.app.platform.bridge

import android.content.Intent
import android.net.Uri
import com.eltator.baseui.util.AppLifecycle

class DialPhoneBridge: BaseBridge() {
    override fun dial(req: DialRequest, callback: ResponseCallback<BaseResponse>) {
        val intent = Intent()
        intent.action = Intent.ACTION_DIAL
        intent.data = Uri.parse("tel:${req.phone}")
        // Throws if no activity is on top.
        ActivityStarter.startActivity(AppLifecycle.getTopActivity()!!, intent)
        callback.success(BaseResponse(0, ""))
    }
}
