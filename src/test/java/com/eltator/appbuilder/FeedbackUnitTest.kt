package com.eltator.appbuilder

import com.eltator.framework.log.db.LogDbManager
import com.eltator.framework.log.log.ReportLog
import com.eltator.service.LongLinkTest.LongLink
import com.obvador.app.platform.bridge.LoginInfo
import com.obvador.app.platform.bridge.ServiceStarter
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** FeedbackUnit, started with the app's late units (through the long link's start). */
@RunWith(RobolectricTestRunner::class)
class FeedbackUnitTest {
    private val points = TestServer.server.accessPoints

    @Test
    fun signingInBindsTheUserToTheLongLinkWithTheShopsTokenAndSigningOutUnbindsIt() {
        LongLink.awaitLink()
        ServiceStarter.getLoginManager().updateUserInfo(LoginInfo("u-7", "ct-7", null, "shopper@example.com", 1))
        LongLink.waitFor { points.any { "shopper@example.com" in it.users } }
        ServiceStarter.getLoginManager().logout()
        LongLink.waitFor { points.all { it.users.isEmpty() } }
    }

    @Test
    fun aPullBroadcastFromTheServerSendsTheStoredLogEntries() {
        LongLink.awaitLink()
        ReportLog.report("pull-test", "stored for the pull")
        LongLink.waitFor { runBlocking { LogDbManager.queryLogs(1000) }.any { it.text == "stored for the pull" } }
        points.first { it.authedLinks > 0 }.broadcast("broadcast://_emas/feedback", "{\"id\":\"pull-1\"}")
        LongLink.waitFor { TestServer.server.gatewayCalls.any { it.first == "/log/batch" && "stored for the pull" in it.second } }
    }
}
