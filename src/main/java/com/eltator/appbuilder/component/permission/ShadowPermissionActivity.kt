/*
 * Runs a runtime permission request inside its own activity and passes the result to a callback.
 * launch() stores the callback in a static slot and starts the activity, putting the permission in
 * an intent extra. onCreate checks the extra and asks the system for that one permission. The
 * result handler calls onGranted or onDenied, clears the slot and finishes. There is only one
 * slot, so a second launch before the first result arrives replaces the first callback.
 */
package com.eltator.appbuilder.component.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity

@RequiresApi(Build.VERSION_CODES.M)
class ShadowPermissionActivity : AppCompatActivity() {

    companion object {

        val REQUEST_CODE: Int = 0X2711

        val BUNDLE_PERMISSIONS: String  = "BUNDLE_PERMISSIONS"

        private var pendingCallback: PermissionCallback? = null

        fun setPendingCallback(callback: PermissionCallback?) {
            pendingCallback = callback
        }

        /**
         * @param permissions 请求的权限
         * @param callback 请求之后回调
         */
        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.M)
        fun launch(context: Context, permissions: String, callback: PermissionCallback) {
            setPendingCallback(callback)
            Intent(context, ShadowPermissionActivity::class.java).apply {
                putExtra(BUNDLE_PERMISSIONS, permissions)
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK. Without it, startActivity throws.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(this)
            }
        }

    }

    private var permission: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the extra is missing or the permission string is empty, the callback is denied at
        // once and the activity closes without showing a dialog.
        if (!intent.hasExtra(BUNDLE_PERMISSIONS)) {
            pendingCallback?.onDenied()
            pendingCallback = null
            finish()
            return
        }

        permission = intent.getStringExtra(BUNDLE_PERMISSIONS)
        if (TextUtils.isEmpty(permission)) {
            pendingCallback?.onDenied()
            pendingCallback = null
            finish()
            return
        }

        this.permission?.let {
            requestPermissions(arrayOf(it), REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Results with any other request code are ignored. The pending callback then stays set and
        // the activity stays open.
        when (requestCode) {
            REQUEST_CODE -> {
                handlePermissionResult(permissions, grantResults)
            }

        }
    }

    private fun handlePermissionResult(permissions: Array<out String>, grantResults: IntArray) {
        var granted = false
        // The request counts as granted only if the result entry for the requested permission is
        // PERMISSION_GRANTED. An empty grantResults array, as when the request is interrupted,
        // leads to onDenied.
        grantResults.forEachIndexed { index, i ->
            if (permissions[index] == permission && i == PackageManager.PERMISSION_GRANTED) {
                granted = true
            }
        }

        if (granted) {
            pendingCallback?.onGranted()
        } else {
            pendingCallback?.onDenied()
        }

        // Clearing the slot keeps the callback from outliving this request and from being invoked
        // a second time.
        pendingCallback = null
        finish()
    }

}
