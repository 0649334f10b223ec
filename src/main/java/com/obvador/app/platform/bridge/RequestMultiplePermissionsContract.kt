/*
 * Activity-result contract that requests several runtime permissions at once and reports each one
 * as granted or not. getSynchronousResult skips the request when every permission is already
 * granted. Otherwise the launcher sends the intent from createIntent, and parseResult reads the
 * returned names and grant codes back into a map.
 */
package com.obvador.app.platform.bridge

import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult
import androidx.core.content.ContextCompat
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

public class RequestMultiplePermissionsContract :
    ActivityResultContract<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent = createIntent(input)

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<Map<String, @JvmSuppressWildcards Boolean>>? {
        // An empty request needs no round trip and yields an empty map.
        if (input.isEmpty()) return SynchronousResult(emptyMap<String, Boolean>())
        val permissionsMap = mutableMapOf<String, Boolean>()
        for (permission in input) {
            if (ContextCompat.checkSelfPermission(context, permission)
                != PackageManager.PERMISSION_GRANTED
            ) {
                // A single missing grant sends the whole set through the system request, so no
                // partial map is ever returned here.
                return null
            }
            permissionsMap[permission] = true
        }
        return SynchronousResult(permissionsMap)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A cancelled result, or a missing intent or extra, gives an empty map rather than an
        // error.
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        if (intent == null) return emptyMap()

        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        if (grantResults == null || permissions == null) return emptyMap()

        // Names and codes are paired by position, and zip stops at the shorter array. For example,
        // names [A, B] with codes [GRANTED, DENIED] give {A=true, B=false}.
        val resultList = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
        return permissions.filterNotNull().zip(resultList).toMap()
    }

    public companion object {
        public fun createIntent(input: Array<String>): Intent =
            Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }
}
