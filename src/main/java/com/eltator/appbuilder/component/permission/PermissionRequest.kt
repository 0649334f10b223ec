package com.eltator.appbuilder.component.permission

import android.content.Context
import com.obvador.app.platform.bridge.b32
import com.obvador.app.platform.bridge.l32

class PermissionRequest private constructor(val context: Context) {

    var permissions: String? = null
    var callback: b32? = null

    companion object Factory {

        @JvmStatic
        fun create(context: Context): PermissionRequest {
            return PermissionRequest(context)
        }
    }

    fun setCallback(callback: b32): PermissionRequest {
        this.callback = callback
        return this
    }

    fun setPermissions(permission: String): PermissionRequest {
        this.permissions = permission
        return this
    }

    /**
     * Does nothing when the permission or callback is unset, so neither callback path runs in that
     * case.
     */
    fun request() {
        val activity = permissions
        val callback = callback

        if (activity == null || callback == null) {
            return
        }

        // If l32.ԃ68 reports the permission as already held, the success callback runs at once and
        // no activity is started.
        if (l32.ԃ68(activity)) {
            callback.ʁ16()
            return
        } else {
            ShadowPermissionActivity.launch(context, activity, callback)
            return
        }
    }

}
