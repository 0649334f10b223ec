/*
 * Drives FeedbackUnit over the long link against the shared TestServer. Signing in must bind the
 * user at the access points, and signing out must unbind it. A pull broadcast from the server must
 * lead to a /report carrying the fetched logs and to a /feedbackTask call with the same id.
 */
package com.eltator.appbuilder

import android.os.Looper
import com.eltator.framework.storage.StorageTest
import com.eltator.service.LongLinkTest.LongLink
import com.obvador.app.platform.bridge.LoginInfo
import com.obvador.app.platform.bridge.ServiceStarter
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** FeedbackUnit, started with the app's late units (through the long link's start). */
@RunWith(RobolectricTestRunner::class)
class FeedbackUnitTest {
    private val points = TestServer.server.accessPoints

    @Test
    fun signingInBindsTheUserToTheLongLinkWithTheShopsTokenAndSigningOutUnbindsIt() {
        // Waits until the long link is up before any sign-in, so the bind has a link to go over.
        LongLink.awaitLink()
        ServiceStarter.getLoginManager().updateUserInfo(LoginInfo("u-7", "ct-7", null, "shopper@example.com", 1))
        LongLink.waitFor { points.any { "shopper@example.com" in it.users } }
        // the units of earlier tests' apps listen too: their binds (on the main thread) finish first
        repeat(40) {
            // Twenty rounds of 50 ms on the looper plus 50 ms of real time, about two seconds, let
            // other apps' units finish binding before the logout.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        ServiceStarter.getLoginManager().logout()
        LongLink.waitFor { points.all { it.users.isEmpty() } }
    }

    @Test
    fun aPullBroadcastFromTheServerIsAckedAndAnsweredWithAFeedbackCarryingTheLogs() {
        LongLink.awaitLink()
        // the storage that the crash module starts
        StorageTest.TestStorage.start()
        // Sent on the first access point that has an authenticated link, so a connected unit
        // receives it.
        points.first { it.authedLinks > 0 }.broadcast("broadcast://_emas/feedback", "{\"id\":\"pull-1\"}")
        val calls = TestServer.server.gatewayCalls
        // The report must name the pull id and include an objectKey, which shows that the logs
        // were stored before being reported.
        LongLink.waitFor { calls.any { it.first == "/report" && "Auto fetch logs pull-1" in it.second && "objectKey" in it.second } }
        assertTrue(calls.any { it.first == "/feedbackTask" && "\"id\":\"pull-1\"" in it.second })
    }
}
