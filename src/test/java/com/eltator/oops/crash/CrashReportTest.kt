/*
 * Each test hands a crash to the reporting path and then polls the shared TestServer. The crash
 * server's record must name the crash type and user, and the attached tombstone must appear in the
 * server's file store. start reads TestServer.base and runs the application's
 * onFirstActivityCreate before every test, so the crash module is up before a callback fires.
 * Reports not yet accepted stay listed in CrashCacheFiles, and the tests wait for that list to
 * empty to see that a sent report is dropped.
 */
package com.eltator.oops.crash

import android.os.Looper
import com.eltator.appbuilder.StalarApplication
import com.eltator.appbuilder.TestServer
import com.eltator.oops.crash.report.OopsReporter
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obvador.app.platform.bridge.BridgeRegistry
import com.obvador.app.platform.bridge.CrashCacheFiles
import com.obvador.app.platform.bridge.CrashReportCallback
import com.obvador.app.platform.bridge.LoginInfo
import com.obvador.app.platform.bridge.ServiceStarter
import com.qualeren.crash.EltaTorCrash
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sg.bigo.mobile.android.flutter.terra.DartSide
import sg.bigo.mobile.android.flutter.terra.DartSide.call
import java.io.File
import java.time.Duration

/**
 * Crash reports of the app started with its late units (the crash module among them): xCrash's
 * native handler does not load on the JVM, so a test calls the callbacks that xCrash would call,
 * with a tombstone that it writes; a Java crash goes through xCrash's own Java handler.
 */
@RunWith(RobolectricTestRunner::class)
class CrashReportTest {
    private val server = TestServer.server
    /**
     * The Robolectric application is expected to be the app's own StalarApplication, whose late
     * start the tests call.
     */
    private val app = RuntimeEnvironment.getApplication() as StalarApplication

    @Before
    fun start() {
        TestServer.base
        app.onFirstActivityCreate()
    }

    @Test
    fun aNativeCrashGoesWithItsTombstoneToTheStorageAndItsRecordToTheCrashServerForTheSignedInUser() {
        // Signs in user u-9 first, so the record's uid comes from this login.
        ServiceStarter.getLoginManager().updateUserInfo(LoginInfo("u-9", "ct-9", null, "crash@example.com", 1))
        val tombstone = tombstone("signal 11 (SIGSEGV) in libshop.so")
        // Calls the native crash callback directly with the tombstone's path and the emergency
        // text.
        CrashReportCallback(CrashType.Native).onCrash(tombstone.path, "native emergency 1")

        val record = awaitRecord("native emergency 1")
        val info = record["emergency_info"].asJsonObject
        assertEquals(listOf("native", "u-9", app.packageName),
            listOf("crash_type", "uid", "app_pkg_name").map { info[it].asString })
        val file = record["attachments"].asJsonArray[0].asJsonObject
        // The attachment name is built from the record's report_id: an id R gives
        // tombstone-R.xcrash.
        assertEquals("tombstone-${info["report_id"].asString}.xcrash", file["file_name"].asString)
        // The uploaded attachment must hold exactly the tombstone's text.
        assertEquals(tombstone.readText(), String(server.files[file["key"].asString]!!))
        // sent, so no longer kept; xCrash's own tombstone stays where xCrash keeps it
        awaitTrue { CrashCacheFiles.pendingReportIds().isEmpty() }
        assertTrue(tombstone.exists())
    }

    @Test
    fun aReportThatTheCrashServerRefusesIsKeptAndGoesWithTheNextStartsUpload() {
        // Counts every attempt at /crash/upload, accepted or not.
        val uploads = { server.requests.count { it.path == "/crash/upload" } }
        val before = uploads()
        // While crashServerDown is set the crash server refuses. The finally clears it even if the
        // wait fails, so later tests see a working server.
        server.crashServerDown = true
        try {
            CrashReportCallback(CrashType.Anr).onCrash(tombstone("\"main\" prio=5 tid=1 Blocked").path, "anr emergency 2")
            awaitTrue { uploads() > before }
        } finally {
            server.crashServerDown = false
        }
        // A short pause lets any stray retry land; the refused report must still be absent and
        // kept pending.
        Thread.sleep(200)
        assertTrue(server.crashReports.none { "anr emergency 2" in it })
        assertTrue(CrashCacheFiles.pendingReportIds().isNotEmpty())
        // OopsReporter.report, as a next start would call it, sends the kept report; its record
        // then arrives and the pending list empties.
        OopsReporter.report()
        assertEquals("anr", awaitRecord("anr emergency 2")["emergency_info"].asJsonObject["crash_type"].asString)
        awaitTrue { CrashCacheFiles.pendingReportIds().isEmpty() }
    }

    @Test
    fun aCustomErrorWritesItsTombstoneWithXCrashsHeaderAndIsReportedTheSameWay() {
        // A custom error goes through the same path; its record carries crash type custom.
        EltaTorCrash.logMessage("cart total does not add up")

        val record = awaitRecord("cart total does not add up")
        assertEquals("custom", record["emergency_info"].asJsonObject["crash_type"].asString)
        // Exactly one attachment is the custom log, named with the ext-custom_ prefix.
        val log = record["attachments"].asJsonArray.map { it.asJsonObject }.single { it["file_name"].asString.startsWith("ext-custom_") }
        val text = String(server.files[log["key"].asString]!!)
        assertTrue(text.startsWith("*** *** ***") && "Crash type: 'java'" in text && "cart total does not add up" in text)
        // the custom log is deleted once sent
        awaitTrue { File(app.cacheDir, "custom_error").list().orEmpty().isEmpty() }
    }

    @Test
    fun theDebugToolsJavaCrashGoesThroughXCrashToTheCrashServer() {
        // The app's start puts xCrash's handler over its crash protection; here each earlier test's
        // app put its protection over the handler of the sandbox's first start, so this test puts
        // xCrash's handler back on top, as one app has it.
        val xcrashHandler = Class.forName("xcrash.JavaCrashHandler").getDeclaredMethod("getInstance")
            .apply { isAccessible = true }.invoke(null) as Thread.UncaughtExceptionHandler
        // Keeps the current default handler so the finally can put it back for the tests after
        // this one.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(xcrashHandler)
        try {
            // DartSide.start gives a Dart end of the channel. Registering the bridges lets its
            // call reach DebugToolBridge's nativeJavaCrash.
            val dart = DartSide.start().also { BridgeRegistry.registerBridges() }
            dart.call("terra_channel", "pigeons://DebugToolBridge/nativeJavaCrash", hashMapOf("code" to 0))

            // xCrash writes the emergency into its tombstone, which goes to the storage
            awaitTrue {
                // Among java crash records, looks for one whose first attachment, read from the
                // server's files, holds the crash's message; a missing file counts as empty.
                server.crashReports.filter { "\"crash_type\":\"java\"" in it }.any { record ->
                    val tombstone = JsonParser.parseString(record).asJsonObject["attachments"].asJsonArray[0].asJsonObject["key"].asString
                    "create a java crash to trigger log upload" in String(server.files[tombstone] ?: byteArrayOf())
                }
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    /**
     * A fresh temp file with the .xcrash suffix in the cache directory, holding the given text.
     */
    private fun tombstone(text: String) = File.createTempFile("tombstone_", ".xcrash", app.cacheDir).apply { writeText(text) }

    /** The record that holds the text, once the crash server has it. */
    private fun awaitRecord(text: String): JsonObject {
        awaitTrue { server.crashReports.any { text in it } }
        // Parses the first record that contains the text.
        return JsonParser.parseString(server.crashReports.first { text in it }).asJsonObject
    }

    /** Waits up to 20 s; the clock moves on a millisecond at a time (each gateway call takes a new nonce). */
    private fun awaitTrue(done: () -> Boolean) {
        repeat(5000) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
            // The 4 ms of real sleep lets background threads run; 5000 rounds make the 20 s limit.
            Thread.sleep(4)
        }
        assertTrue(done())
    }
}
