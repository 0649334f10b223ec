/*
 * Checks PermissionRequest end to end. A permission the app lacks is asked for through
 * ShadowPermissionActivity, which passes the user's answer to the callback and then finishes. A
 * permission already held is reported as granted at once, without any page being started. The
 * helper plays the system's part by building the started page and feeding it the answer.
 */
package com.eltator.appbuilder

import android.Manifest
import android.content.pm.PackageManager
import com.eltator.appbuilder.component.permission.PermissionCallback
import com.eltator.appbuilder.component.permission.PermissionRequest
import com.eltator.appbuilder.component.permission.ShadowPermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionRequestTest {
    private val app = RuntimeEnvironment.getApplication()
    private val answers = mutableListOf<String>()
    private val callback = object : PermissionCallback {
        override fun onGranted() { answers += "granted" }
        override fun onDenied() { answers += "denied" }
    }

    /** Requests [permission] and answers the system dialog with [result]. */
    private fun requestAnswered(permission: String, result: Int) {
        // Robolectric runs no started activity, so the request only leaves an intent, which the
        // next line turns into the page.
        PermissionRequest.create(app).setPermissions(permission).setCallback(callback).request()
        val page = Robolectric.buildActivity(ShadowPermissionActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals(permission, shadowOf(page).lastRequestedPermission.requestedPermissions.single())
        // Answers with the page's own REQUEST_CODE, as the system would when it returns the
        // result.
        page.onRequestPermissionsResult(ShadowPermissionActivity.REQUEST_CODE, arrayOf(permission), intArrayOf(result))
        assertTrue(page.isFinishing)
    }

    @Test
    fun theUsersAnswerReachesTheCallbackAndAHeldPermissionIsNotAskedFor() {
        requestAnswered(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED)
        requestAnswered(Manifest.permission.CAMERA, PackageManager.PERMISSION_DENIED)
        assertEquals(listOf("granted", "denied"), answers)

        // Drains any intents still queued, so the final assertNull sees only what the third
        // request starts.
        while (shadowOf(app).nextStartedActivity != null) continue
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // With the permission already granted, the callback fires synchronously and no page is
        // started.
        PermissionRequest.create(app).setPermissions(Manifest.permission.CAMERA).setCallback(callback).request()
        assertEquals(listOf("granted", "denied", "granted"), answers)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
