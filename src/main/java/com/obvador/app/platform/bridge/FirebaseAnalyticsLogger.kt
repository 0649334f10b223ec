/*
 * Turns a string-keyed map into an Android Bundle and logs it as a Firebase Analytics event.
 */
package com.obvador.app.platform.bridge

import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.eltator.framework.common.ext.truncate

fun FirebaseAnalytics.logEvent(eventName: String, params: Map<String, Any?>) {
    // The receiver is not used; events go to the default analytics instance.
    val firebaseAnalytics1 = Firebase.analytics
    val bundle = params.toBundle()
    DebugLogger.withTag("FirebaseAnalytics").log("logEvent name:$eventName, params:$bundle")
    firebaseAnalytics1.logEvent(eventName, bundle)
}

fun Map<String, Any?>.toBundle(): Bundle {
    val bundle = Bundle()
    // Each entry is converted on its own, so a value that fails is logged and skipped while the
    // other entries are kept.
    for ((key, value) in entries) {
        try {
            when (value) {
                is List<*> -> {
                    // Keeps only the list elements that are maps, each as a nested bundle; for
                    // example [{a:1}, "x"] gives a one-element array.
                    bundle.putParcelableArray(
                        key,
                        value.filterIsInstance<Map<String, Any?>>().map {
                            it.toBundle()
                        }.toTypedArray(),
                    )
                }
                is Map<*, *> -> (value as? Map<String, Any?>)?.toBundle()?.let { bundle.putBundle(key, it) }
                is String -> bundle.putString(key, value.truncate(100, ""))
                // Null values are left out of the bundle.
                null -> {}
                else -> bundleOf(key to value).let(bundle::putAll)
            }
        } catch (e: Throwable) {
            DebugLogger.withTag("FirebaseAnalytics").error("toBundle error! $e")
        }
    }
    return bundle
}
