// Stand-in for Google Play services' wallet library (Google Pay): it hands the end of a payment
// sheet's task to the activity's onActivityResult, as the sheet would on closing: OK with the
// payment data, or cancelled.
package com.google.android.gms.wallet

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task

/**
 * Any failed task reaches onActivityResult as RESULT_CANCELED with null data, and
 * getStatusFromIntent always gives null, unlike the library's RESULT_ERROR carrying a Status.
 */
object AutoResolveHelper {
    @JvmStatic
    fun resolveTask(task: Task<PaymentData>, activity: Activity, requestCode: Int) {
        task.addOnCompleteListener { done ->
            val data = if (done.isSuccessful) Intent().putExtra(PaymentData.EXTRA, done.result.toJson()) else null
            val onActivityResult = Activity::class.java.getDeclaredMethod("onActivityResult",
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Intent::class.java).apply { isAccessible = true }
            Handler(Looper.getMainLooper()).post {
                onActivityResult.invoke(activity, requestCode, if (data != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
            }
        }
    }

    @JvmStatic
    fun getStatusFromIntent(data: Intent?): Status? = null
}
