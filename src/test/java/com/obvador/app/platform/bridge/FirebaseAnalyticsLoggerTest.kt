/*
 * Checks Map.toBundle for analytics event parameters, and checks that FirebaseAnalytics.logEvent
 * with a map writes a line under the FirebaseAnalytics tag. The test expects a nested map to
 * become a Bundle, a list to keep only its map items as a Bundle array, long text to be cut to 100
 * characters and a null value to be left out.
 */
package com.obvador.app.platform.bridge

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FirebaseAnalyticsLoggerTest {
    @Test
    fun eventParamsBecomeABundleWithNestedParamsAndShortText() {
        // Creates the Firebase app, which FirebaseAnalytics.getInstance needs below.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        val params = mapOf(
            "item" to mapOf("id" to "sku1", "price" to 9.5),
            "items" to listOf(mapOf("id" to "a"), "not a map", mapOf("id" to "b")),
            "note" to "x".repeat(150),
            "empty" to null,
        )
        val bundle = params.toBundle()
        assertEquals(listOf("sku1", 9.5), bundle.getBundle("item")!!.let { listOf(it.getString("id"), it.getDouble("price")) })
        @Suppress("DEPRECATION")
        assertEquals(listOf("a", "b"), bundle.getParcelableArray("items")!!.map { (it as Bundle).getString("id") })
        assertEquals(100, bundle.getString("note")!!.length)
        assertEquals(setOf("item", "items", "note"), bundle.keySet())

        ShadowLog.clear()
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).logEvent("add_cart", mapOf("id" to "sku1"))
        // single() requires exactly one line under that tag since the clear.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").single().msg.startsWith("logEvent name:add_cart"))
    }
}
