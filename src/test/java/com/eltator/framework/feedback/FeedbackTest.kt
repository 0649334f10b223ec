/*
 * Runs FeedbackManager against the shared TestServer. A user feedback goes to the gateway's
 * /report with its logs zipped into storage. With auto-report on, stored log entries go out as
 * batches. The manager is one shared instance, so each test calls init with its own
 * FeedbackConfig, and restore puts back the config and base URL read when the class was built.
 * Results arrive from other threads, so waitFor polls a condition while advancing the main looper,
 * where callbacks are delivered.
 */
package com.eltator.framework.feedback

import android.os.Looper
import com.eltator.appbuilder.TestServer
import com.eltator.framework.log.LogCollector
import com.eltator.framework.log.db.LogDbManager
import com.eltator.framework.log.log.ReportLog
import com.eltator.framework.storage.StorageTest
import com.google.gson.JsonObject
import com.obvador.app.platform.bridge.DebugLogger
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipInputStream

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    /**
     * TestServer.base is read only for the effect of reading it, before any test body runs.
     */
    private val server = TestServer.server.also { TestServer.base }
    private val manager = FeedbackManager.getInstance()

    // the app's feedback settings (if its start ran) come back after each test
    private val appConfig = runCatching { manager.config to manager.baseUrl }.getOrNull()

    @After
    fun restore() {
        // Restores only when the config could be read at construction; otherwise the manager keeps
        // what the last test set.
        appConfig?.let { (config, baseUrl) -> manager.config = config; manager.baseUrl = baseUrl }
    }

    /**
     * All configs share the app id, APP_KEY and user id u1. appSecret is the one the server
     * returned when it registered a key, and the report later carries u1 and the app name.
     */
    private fun config(appSecret: String, autoReport: Boolean = false, logConfig: FeedbackConfig.LogConfig = FeedbackConfig.LogConfig()) = FeedbackConfig(
        "app-1", APP_KEY, 0, "1.0.0", "official", "prod", false, autoReport,
        appSecret = appSecret, appName = "AppBuilder", logConfig = logConfig, userIdProvider = { "u1" },
    )

    @Test
    fun aFeedbackGoesOutWithTheZippedLogsAndAnsweredOnTheMainThreadAndARefusalCallsOnError() {
        // Storage must be running for the log zip to upload. TestStorage starts it once per
        // process and hands back the same record to later callers.
        StorageTest.TestStorage.start()
        manager.init(config(server.addGatewayApp(APP_KEY)))
        DebugLogger.info("before the feedback")
        val ends = CopyOnWriteArrayList<String>()
        // onSuccess records the current thread's name, so the test can check that it ran on the
        // main looper's thread.
        manager.sendFeedback(1, "it broke", onError = { ends += "error $it" }, onSuccess = {
            ends += "success on " + Thread.currentThread().name
        })
        waitFor { ends.isNotEmpty() }
        assertEquals(listOf("success on " + Looper.getMainLooper().thread.name), ends)

        // The body of the last /report call holds the plain JSON the gateway received.
        val report = JsonParser.parseString(server.gatewayCalls.last { it.first == "/report" }.second).asJsonObject
        assertEquals(listOf("it broke", "u1", "AppBuilder"), listOf("feedback", "userId", "appName").map { report[it].asString })
        // logs[0].objectKey names the uploaded zip in the server's file store. Its first entry
        // must be an .xlog file holding the line logged before sending.
        val zip = server.files[report["logs"].asJsonArray[0].asJsonObject["objectKey"].asString]!!
        val entry = ZipInputStream(ByteArrayInputStream(zip)).use { it.nextEntry!!.name to String(it.readBytes()) }
        assertTrue(entry.first.endsWith(".xlog") && entry.second.contains("before the feedback"))

        // the gateway does not know the key that this app encrypts with
        manager.init(config(server.addGatewayApp("another-app")))
        ends.clear()
        // The gateway refuses this app's data, so only onError runs.
        manager.sendFeedback(1, "refused", onError = { ends += "error" }, onSuccess = { ends += "success" })
        waitFor { ends.isNotEmpty() }
        assertEquals(listOf("error"), ends)
    }

    @Test
    fun theStoredLogEntriesGoOutOnceAtTheStartAndAreThenDropped() {
        // The entry reaches the database later, so the test waits for it before starting the
        // manager.
        ReportLog.report("feedback-test", "stored entry")
        val stored = { runBlocking { LogDbManager.queryLogs(1000) }.count { it.text == "stored entry" } }
        waitFor { stored() == 1 }
        // With autoReport on, init sends stored entries and drops them once sent. The count falls
        // to 0, and the text turns up in some batch.
        manager.init(config(server.addGatewayApp(APP_KEY), autoReport = true))
        waitFor { stored() == 0 }
        assertTrue(server.logBatches.any { batch -> batch["logs"].asJsonArray.any { (it as JsonObject)["text"].asString == "stored entry" } })
    }

    @Test
    fun aFeedbackWhoseRulesMatchNoLogGoesOutWithoutLogs() {
        manager.init(config(server.addGatewayApp(APP_KEY)))
        DebugLogger.info("a log of today")
        val ends = CopyOnWriteArrayList<String>()
        // The collector's range of 0 to 1000 lies long before any log written now. Nothing
        // matches, so the report carries no logs field or a null one.
        val longAgo = arrayOf<LogCollector.CollectRule>(LogCollector.ByTimeCollector(0, 1000))
        manager.sendFeedback(2, "nothing matched", rules = longAgo, onError = { ends += "error" }, onSuccess = { ends += "success" })
        waitFor { ends.isNotEmpty() }
        assertEquals(listOf("success"), ends)
        val report = JsonParser.parseString(server.gatewayCalls.last { it.first == "/report" }.second).asJsonObject
        assertEquals("nothing matched", report["feedback"].asString)
        assertTrue(report["logs"] == null || report["logs"].isJsonNull)
    }

    @Test
    fun aBatchOverTheSizeLimitIsCutToFitAndTheRestStaysStored() {
        // Eight stored entries, each over 1000 bytes of text.
        repeat(8) { ReportLog.report("feedback-test", "big entry " + "x".repeat(1000)) }
        val stored = { runBlocking { LogDbManager.queryLogs(1000) }.count { it.text.startsWith("big entry") } }
        waitFor { stored() == 8 }
        val before = server.logBatches.size
        // each entry takes more than 1000 bytes: 8, then 4, are too many for 3000; 2 fit
        manager.init(config(server.addGatewayApp(APP_KEY), autoReport = true, logConfig = FeedbackConfig.LogConfig(maxSize = 3000)))
        waitFor { server.logBatches.size > before }
        // The first new batch carries 1 or 2 big entries, and exactly that many leave the
        // database; with 2 sent, 6 stay stored.
        val sent = server.logBatches[before]["logs"].asJsonArray.count { (it as JsonObject)["text"].asString.startsWith("big entry") }
        assertTrue(sent in 1..2)
        waitFor { stored() == 8 - sent }
    }

    /**
     * Polls up to 200 rounds, about 10 s in all. Each round advances the main looper 50 ms and
     * sleeps 50 ms of real time for background threads. A last check fails the test if the
     * condition never held.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        assertTrue(done())
    }

    companion object {
        const val APP_KEY = "feedback-app"
    }
}
