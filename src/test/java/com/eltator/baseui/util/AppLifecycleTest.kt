/*
 * Checks AppLifecycle against real activity starts and stops. The top activity must follow the
 * newest live one, the entry callback must fire only for the first activity, and saved state must
 * carry a flag. The app must also leave the foreground once the last activity stops. The log
 * database is then polled until the background entry appears, and one created entry's fields are
 * checked.
 */
package com.eltator.baseui.util

import android.os.Bundle
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import androidx.startup.InitializationProvider
import com.eltator.baseui.HostActivity
import com.eltator.framework.common.ContextProvider
import com.eltator.framework.log.db.LogDbManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * On a plain Application: the app's own start registers AppLifecycle once already. The process
 * lifecycle is once a process, and the tests' host starts it for the apps of the shared sandbox,
 * so this test takes a sandbox of its own (its own instrumentation of androidx.lifecycle).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, instrumentedPackages = ["androidx.lifecycle"])
class AppLifecycleTest {

    @Test
    fun theNewestActivityIsOnTopTheFirstOneEntersTheAppAndEachStepIsReportedToTheLog() {
        Robolectric.setupContentProvider(ContextProvider::class.java)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // AppLifecycle is an object, so splashHandled is reset before init to avoid depending on
        // earlier runs.
        AppLifecycle.splashHandled = false
        val entered = mutableListOf<Any>()
        AppLifecycle.init(RuntimeEnvironment.getApplication()) { entered += it }

        val first = Robolectric.buildActivity(HostActivity::class.java).setup()
        assertTrue(AppLifecycle.foreground)
        val second = Robolectric.buildActivity(HostActivity::class.java).setup()
        assertSame(second.get(), AppLifecycle.getTopActivity())
        // Only the first activity counts as entering the app; the second one adds nothing to the
        // list.
        assertEquals(listOf<Any>(first.get()), entered)

        val state = Bundle()
        second.saveInstanceState(state)
        // The saved bundle must carry DO_NOT_RESTORE_STATE set to true.
        assertTrue(state.getBoolean("DO_NOT_RESTORE_STATE"))
        second.pause().stop().destroy()
        assertSame(first.get(), AppLifecycle.getTopActivity())
        first.pause().stop()
        // Running the looper a second ahead lets the process lifecycle deliver its delayed stop,
        // after which the app is no longer in the foreground.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(AppLifecycle.foreground)

        val logs = waitForLogs { logs -> logs.any { it.text == "app moved to background" } }
        val created = logs.first { it.text.startsWith("onActivityCreated ${second.get()}") }
        assertEquals(listOf("AppLifecycle", "INFO", "AppLifecycle.kt", "onActivityCreated"),
            listOf(created.tag, created.level, created.file, created.method))
    }

    /**
     * Log entries are written out of step with the test, so this re-queries every 100 ms, up to 50
     * times. It returns the latest list even if done never became true.
     */
    private fun waitForLogs(done: (List<com.eltator.framework.log.db.LogInfo>) -> Boolean) = runBlocking {
        var logs = LogDbManager.queryLogs(100)
        repeat(50) {
            if (done(logs)) return@runBlocking logs
            Thread.sleep(100)
            logs = LogDbManager.queryLogs(100)
        }
        logs
    }
}
