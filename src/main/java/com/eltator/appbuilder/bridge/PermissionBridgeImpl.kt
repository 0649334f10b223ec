package com.eltator.appbuilder.bridge

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.eltator.baseui.util.AppLifecycle
import com.eltator.framework.common.utils.Utils
import com.obvador.app.platform.bridge.ActivityStarter
import com.obvador.app.platform.bridge.BaseResponse
import com.obvador.app.platform.bridge.NativeSettingsBridge
import com.obvador.app.platform.bridge.PermissionReq
import com.obvador.app.platform.bridge.ResponseCallback

/** Opens this app's page in the system settings, where the user grants what Dart asked for. */
class PermissionBridgeImpl : NativeSettingsBridge() {
    override fun openSettings(req: PermissionReq, resp: ResponseCallback<BaseResponse>) {
        val context = AppLifecycle.getTopActivity() ?: Utils.getContext()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        if (ActivityStarter.startActivity(context, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))) {
            resp.success(BaseResponse(0, ""))
        } else {
            resp.error("no settings page", -1)
        }
    }
}
