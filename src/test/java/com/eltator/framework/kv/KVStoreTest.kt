/*
 * Checks KVStore and DeviceTrackingKV under Robolectric. A store opened twice by the same name
 * sees the same values. Missing keys read as false or null. A removed key is gone for every later
 * instance. The content provider starts before each test so the stores have a context.
 */
package com.eltator.framework.kv

import com.eltator.framework.common.ContextProvider
import com.eltator.tracksdk.utils.DeviceTrackingKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KVStoreTest {

    @Before
    fun startApp() {
        Robolectric.setupContentProvider(ContextProvider::class.java)
    }

    @Test
    fun storeOpenedByNameKeepsValuesAcrossInstancesAndRemovesKeys() {
        KVStore.fromName("IMServerHelper").apply {
            putString("ap_list", "[\"10.0.0.1:443\"]")
            putLong("updated", 42L)
        }
        val again = KVStore.fromName("IMServerHelper")
        assertEquals("[\"10.0.0.1:443\"]", again.getString("ap_list"))
        assertEquals(42L, again.getLong("updated"))
        // A boolean never written reads as false, and the empty key is not present.
        assertFalse(again.getBoolean("missing"))
        assertFalse(again.contains(""))

        again.remove("ap_list")
        // A fresh instance opened after remove sees neither the key nor its value.
        assertFalse(KVStore.fromName("IMServerHelper").contains("ap_list"))
        assertNull(KVStore.fromName("IMServerHelper").getString("ap_list"))
    }

    @Test
    fun deviceTokenIsValidUntilItExpires() {
        // The token expires 60 s from now. It is valid with no argument, but the test expects it
        // invalid when asked about an hour, 3,600,000 ms.
        DeviceTrackingKV.setToken("token", System.currentTimeMillis() + 60_000)
        assertEquals("token", DeviceTrackingKV.getToken())
        assertTrue(DeviceTrackingKV.isValid())
        assertFalse(DeviceTrackingKV.isValid(3600000L))
        // Two calls to getRandom must return the same value.
        assertEquals(DeviceTrackingKV.getRandom(), DeviceTrackingKV.getRandom())
    }
}
