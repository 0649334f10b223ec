/*
 * Builds a single-permission request with fluent setters and starts it with request(). If the
 * permission is already held, the callback is answered directly. Otherwise the permission and
 * callback go to ShadowPermissionActivity, which asks the system and answers the callback later.
 */
package com.eltator.appbuilder.component.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionRequest private constructor(val context: Context) {

    var permissions: String? = null
    var callback: PermissionCallback? = null

    companion object Factory {

        @JvmStatic
        fun create(context: Context): PermissionRequest {
            return PermissionRequest(context)
        }
    }

    fun setCallback(callback: PermissionCallback): PermissionRequest {
        this.callback = callback
        return this
    }

    fun setPermissions(permission: String): PermissionRequest {
        this.permissions = permission
        return this
    }

    fun request() {
        val activity = permissions
        val callback = callback

        // If the permission or the callback was never set, request() returns without doing
        // anything and no callback is ever invoked.
        if (activity == null || callback == null) {
            return
        }

        // If the permission is already held, the success callback runs at once and
        // no activity is started.
        if (ContextCompat.checkSelfPermission(context, activity) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted()
            return
        } else {
            // From this point the callback belongs to ShadowPermissionActivity, which calls it
            // once when the dialog result arrives.
            ShadowPermissionActivity.launch(context, activity, callback)
            return
        }
    }

}
