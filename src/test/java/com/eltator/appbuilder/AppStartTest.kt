/*
 * Drives the app's start under Robolectric: which parts come up with the first activity, how the
 * crash handler treats timeouts and background crashes, and what the late start logs and reports.
 * It also covers how startup units and the startup graph order their work. The tests share one
 * process, the TestServer and the app's stores, so they poll while waiting, count only what comes
 * after their own start, and tolerate traffic left by earlier tests' apps. The two helpers, Unit
 * and Task, add their names to a shared list when run, so a test can compare the order of runs.
 */
package com.eltator.appbuilder

import android.app.Activity
import android.os.Looper
import com.eltator.appbuilder.init.ActivityInitHelper
import com.eltator.baseui.HostActivity
import com.eltator.baseui.util.AppLifecycle
import com.eltator.localserver.LocalServer
import com.eltator.service.LongLinkTest
import com.eltator.startup.StartupCore
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.obvador.app.platform.bridge.AppInfo2
import com.obvador.app.platform.bridge.AppInitializer
import com.obvador.app.platform.bridge.Startup
import com.obvador.app.platform.bridge.StartupInfo
import com.obvador.app.platform.bridge.StartupThread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.Collections
import java.util.concurrent.TimeoutException

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * The application Robolectric made for this test, cast to the app's own class so its hooks can
     * be called directly.
     */
    private val app = RuntimeEnvironment.getApplication() as StalarApplication

    @Test
    fun theApplicationStartsItsPartsAndRunsTheEarlyUnits() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        assertSame(activity, AppLifecycle.getTopActivity())
        assertTrue(Fresco.hasBeenInitialized())
        // the activity tracker reports the app coming to the foreground to the report log
        val foreground = {
            kotlinx.coroutines.runBlocking { com.eltator.framework.log.db.LogDbManager.queryLogs(100) }
                .any { it.tag == "AppState" && it.text == "foreground" }
        }
        // Polls up to 50 times at 100 ms, about five seconds, since the entry may arrive after
        // setup returns.
        repeat(50) { if (!foreground()) Thread.sleep(100) }
        assertTrue(foreground())

        // The level passed in is expected back unchanged in trimLevel.
        app.onTrimMemory(15)
        assertEquals(15, StalarApplication.trimLevel)
    }

    @Test
    fun aTimeoutIsOnlyLoggedAndABackgroundCrashEndsOnlyItsThread() {
        ShadowLog.clear()
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!
        // A TimeoutException on the main thread is only logged, so this call returns instead of
        // ending the test.
        handler.uncaughtException(Looper.getMainLooper().thread, TimeoutException("finalizer"))
        assertTrue(ShadowLog.getLogsForTag("StalarApplication").any { it.msg.startsWith("TimeoutException occurs") })
        // A crash on a thread other than main is logged exactly once under SdkInitializer, with
        // the thread's name after "crash on".
        handler.uncaughtException(Thread("worker"), IllegalStateException("boom"))
        assertTrue(ShadowLog.getLogsForTag("SdkInitializer").single().msg.startsWith("crash on worker"))
    }

    @Test
    fun fiveSecondsAfterTheLateStartTheAppInfoIsLoggedWithItsUserAgent() {
        // The value is dropped; the read is kept for its effect on TestServer before the app
        // starts.
        TestServer.base
        app.onFirstActivityCreate()
        ShadowLog.clear()
        // Moves the main looper's clock five seconds ahead so the delayed app info check runs
        // without real waiting; the loop below then waits up to three seconds, 300 × 10 ms, for
        // its end line.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        val lines = { ShadowLog.getLogsForTag("AppEnv").map { it.msg } }
        repeat(300) { if (lines().none { it.contains("app info check end") }) Thread.sleep(10) }
        assertTrue(lines().any { it.startsWith("CustomSchema:stalar") })
        // The user agent line must appear exactly once in this window, which the clear above makes
        // countable.
        assertTrue(lines().single { it.startsWith("H5 UA:") }.contains(" SL2ShopperApp ("))
    }

    @Test
    fun theLateStartCrashesNoThreadAndTheTokenFetchWithoutPlayServicesEndsAsAFailure() {
        TestServer.base
        // Crash reports from before this test are counted so that only new ones can fail it.
        val crashes = TestServer.server.crashReports.size
        ShadowLog.clear()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val fetch = { ShadowLog.getLogsForTag("FcmPush").map { it.msg } }
        // the late units start on the main looper, and the token's listener runs there
        LongLinkTest.LongLink.waitFor { fetch().isNotEmpty() }
        // Without Play services the token fetch must end in exactly one failure line, not a crash.
        assertTrue(fetch().single().startsWith("Fetching FCM registration token failed"))
        assertEquals(crashes, TestServer.server.crashReports.size)
    }

    /**
     * Adds its name to runs when init is called; its order and mode decide when ActivityInitHelper
     * calls it.
     */
    private class Unit(appInfo: AppInfo2, private val order: Int, private val mode: Int, val runs: MutableList<String>, val name: String) :
        AppInitializer(appInfo) {
        override fun getOrder() = order
        override fun getMode() = mode
        override fun init() {
            runs += name
        }
    }

    @Test
    fun unitsRunNowOrWhenTheFirstActivityShows() {
        val runs = Collections.synchronizedList(mutableListOf<String>())
        val info = AppInfo2(app)
        val later = Unit(info, 1, ActivityInitHelper.MODE_FIRST_ACTIVITY, runs, "later")
        // The units are listed with order 2 before order 1, and only the MODE_NOW unit runs during
        // init.
        ActivityInitHelper(info, listOf(Unit(info, 2, ActivityInitHelper.MODE_NOW, runs, "now"), later)).init()
        assertEquals(listOf("now"), runs)
        Robolectric.buildActivity(HostActivity::class.java).setup()
        assertEquals(listOf("now", "later"), runs)
        // The later unit's initLatch, from AppInitializer, has counted down to zero once it has
        // run.
        assertEquals(0, later.initLatch.count)
    }

    /**
     * The 20 ms sleep before recording means that a task started before the one it waits for had
     * finished would show out of order in runs.
     */
    private class Task(name: String, thread: StartupThread, dependsOn: List<String>, async: Boolean, val runs: MutableList<String>) :
        Startup {
        override val info = StartupInfo(name, dependsOn, thread, async)
        override fun start() {
            Thread.sleep(20)
            runs += info.name
        }
    }

    @Test
    fun theStartupGraphRunsEachTaskAfterThoseItWaitsFor() {
        val runs = Collections.synchronizedList(mutableListOf<String>())
        val core = StartupCore(app)
        // the main task is listed before the pool task that it waits for
        core.register(Task("config", StartupThread.MAIN, listOf("prefs"), false, runs))
        core.register(Task("prefs", StartupThread.IO, emptyList(), true, runs))
        core.register(Task("report", StartupThread.CPU, listOf("config"), true, runs))
        // Expected: prefs on the IO pool first, then config on the main thread once prefs is done,
        // then report on the CPU pool after config, whatever order they were registered in.
        core.startup()
        assertEquals(listOf("prefs", "config", "report"), runs)
    }

    @Test
    fun imagesComeThroughTheAppClientAndStatisticsGoToTheServer() {
        LocalServer().use { server ->
            val base = server.start()
            // The served file is a single byte; only the outgoing request is checked, not a
            // decoded image.
            server.files["logo.png"] = byteArrayOf(1)
            // the pipeline's fetcher goes out through the app's image client (its Accept header)
            Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(base + "files/logo.png")!!, null)
            repeat(200) { if (server.requests.isEmpty()) Thread.sleep(10) }
            val image = server.requests.single()
            assertEquals(listOf("/files/logo.png", "image/webp,image/*,*/*;q=0.8"), listOf(image.path, image.getHeader("Accept")))

            // The statistics host is read from this system property through AppEnv.setting, so
            // events go to the local server; finally clears it so later tests read the file's
            // value again.
            System.setProperty("stalar.statsHost", base)
            try {
                Robolectric.buildActivity(HostActivity::class.java).setup()
                sg.norvino.StatisManager.putCommonParam("store", "s1")
                // The event's params should hold both its own key and the common store param set
                // just before.
                sg.norvino.StatisManager.trackEvent("ButtonClick", "", "button", "buy")
                repeat(200) { if (server.statEvents.none { it["event"].asString == "ButtonClick" }) Thread.sleep(10) }
            } finally {
                System.clearProperty("stalar.statsHost")
            }
            // a late DeviceCreate of another test's app may come here too
            val event = server.statEvents.single { it["event"].asString == "ButtonClick" }
            assertEquals(listOf("ButtonClick", "official", ""), listOf(event["event"].asString, event["channel"].asString, event["testServer"].asString))
            assertEquals(mapOf("button" to "buy", "store" to "s1"), event["params"].asJsonObject.entrySet().associate { it.key to it.value.asString })
        }
    }
}

/**
 * Checks that the first activity runs the late start, that a second call starts nothing more, and
 * that the DeviceCreate event carries the device data.
 */
@RunWith(RobolectricTestRunner::class)
class FirstActivityTest {
    @Test
    fun theFirstActivityRunsTheLateStartOnceAndReportsTheDevice() {
        TestServer.base
        val app = RuntimeEnvironment.getApplication() as StalarApplication
        LocalServer().use { server ->
            System.setProperty("stalar.statsHost", server.start())
            try {
                Robolectric.buildActivity(HostActivity::class.java).setup()
                app.onFirstActivityCreate()
                // Waits up to 30 seconds, 3000 × 10 ms, for the DeviceCreate event.
                repeat(3000) { if (server.statEvents.none { it["event"].asString == "DeviceCreate" }) Thread.sleep(10) }
                // a second first activity starts nothing again (earlier apps' events may come too,
                // so the count is taken before)
                val views = server.statEvents.count { it["event"].asString == "View" }
                app.onFirstActivityCreate()
                // One second gives a second start time to send View events if it sent any, so an
                // unchanged count means it did not.
                Thread.sleep(1000)
                assertEquals(views, server.statEvents.count { it["event"].asString == "View" })
            } finally {
                System.clearProperty("stalar.statsHost")
            }
            val created = server.statEvents.first { it["event"].asString == "DeviceCreate" }
            // The device data arrives as a JSON string inside params, so it is parsed a second
            // time.
            val device = com.google.gson.JsonParser.parseString(created["params"].asJsonObject["data"].asString).asJsonObject
            // no Play services and no measurement service here: the analytics id is the code's "error"
            assertEquals(listOf("false", "error"), listOf(device["support_gms"].asString, device["firebase_analytics_id"].asString))
            // The install id must be a real value, neither empty nor the error marker.
            assertTrue(device["firebase_install_id"].asString.isNotEmpty() && device["firebase_install_id"].asString != "error")
        }
    }
}
