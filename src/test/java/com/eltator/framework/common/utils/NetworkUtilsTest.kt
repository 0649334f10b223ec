/*
 * Drives NetworkUtils through Robolectric's shadow ConnectivityManager. Each step sets a fake
 * active network, then reads back whether a network is available and its type. The steps run in
 * order in one test, since each setActiveNetworkInfo replaces the one before.
 */
package com.eltator.framework.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import com.eltator.framework.common.ContextProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class NetworkUtilsTest {

    @Test
    fun reportsTheActiveNetworkOfTheDevice() {
        // Android creates the app's ContextProvider, which hands the context to Utils, as the app starts.
        Robolectric.setupContentProvider(ContextProvider::class.java)
        // The shadow wraps the ConnectivityManager of the context that Utils holds once the
        // provider has started.
        val connectivity = shadowOf(Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // Builds a connected, available NetworkInfo of the given type and subtype; wifi passes 0
        // as its subtype.
        fun connect(type: Int, subtype: Int) = connectivity.setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED))

        connect(ConnectivityManager.TYPE_WIFI, 0)
        assertTrue(NetworkUtils.isNetworkAvailable())
        assertEquals(NetworkUtils.NetworkType.NETWORK_WIFI, NetworkUtils.getNetworkType())

        // A mobile network with subtype LTE is expected to be named 4g, and one with EDGE to be
        // NETWORK_2G.
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE)
        assertEquals("4g", NetworkUtils.getNetworkType().netName.lowercase())
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE)
        assertEquals(NetworkUtils.NetworkType.NETWORK_2G, NetworkUtils.getNetworkType())

        // With no active network at all, availability is false and the type is NETWORK_NO.
        connectivity.setActiveNetworkInfo(null)
        assertFalse(NetworkUtils.isNetworkAvailable())
        assertEquals(NetworkUtils.NetworkType.NETWORK_NO, NetworkUtils.getNetworkType())
    }
}
