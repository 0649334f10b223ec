package com.eltator.appbuilder.component.permission

/**
 * The answer to one permission request.
 */
interface PermissionCallback {
    fun onGranted()

    fun onDenied()
}
