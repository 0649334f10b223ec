/*
 * Checks that the started app sends its device info to the tracking server once, keeps the token
 * the server returns, and does not ask again while that token is still valid. The stored token is
 * set to expire first, so the app has to fetch a new one.
 */
package com.eltator.appbuilder

import android.os.Looper
import com.eltator.tracksdk.DeviceTrackingSdk
import com.eltator.tracksdk.utils.DeviceTrackingKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceTrackingTest {
    @Test
    fun theStartedAppSendsItsSealedDeviceInfoOnceAndKeepsTheToken() {
        val server = TestServer.server.also { TestServer.base }
        val app = RuntimeEnvironment.getApplication() as StalarApplication
        // an earlier test's app may still be storing the token that the server last issued
        repeat(300) {
            // Waits up to three seconds for the stored token to match the server's last one, so an
            // earlier app's write cannot land after this test's.
            if (server.trackedDevices.isNotEmpty() && DeviceTrackingKV.getToken() != server.trackedDevices.last().second) Thread.sleep(10)
        }
        // the token kept from before has run out (the store lives as long as the process)
        DeviceTrackingKV.setToken("expired", 0L)
        val before = server.trackedDevices.size
        app.onFirstActivityCreate()
        repeat(500) {
            if (server.trackedDevices.size == before || DeviceTrackingKV.getToken() == "expired") {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
        val (info, token) = server.trackedDevices.last()
        assertEquals(token, DeviceTrackingKV.getToken())
        // 3600000 ms is one hour, so the new token must still be valid at least that long from
        // now.
        assertTrue(DeviceTrackingKV.isValid(3600000L))
        assertTrue(info.has("random") && info.has("osCountryCode"))

        // a token good for more than an hour is not asked for again
        DeviceTrackingSdk.requireInitAndUpdate(app)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        // Exactly one new request since the start means the second call reused the kept token.
        assertEquals(before + 1, server.trackedDevices.size)
    }
}
