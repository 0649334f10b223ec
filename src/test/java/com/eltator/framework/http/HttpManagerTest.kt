/*
 * Downloads a file from a LocalServer through HttpManager and checks the flow of DownloadEvents.
 * Progress rises in order to 100 percent, Success with the target's absolute path comes last, and
 * the written bytes match what the server held. The provider starts first so that Utils has a
 * context for the target's files directory.
 */
package com.eltator.framework.http

import com.eltator.framework.common.ContextProvider
import com.eltator.framework.common.utils.Utils
import com.eltator.localserver.LocalServer
import com.obvador.app.platform.bridge.DownloadEvent
import com.obvador.app.platform.bridge.HttpConfig
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HttpManagerTest {
    private val server = LocalServer()

    @After
    fun tearDown() = server.close()

    @Test
    fun downloadsAFileAndReportsItsProgress() = runBlocking {
        Robolectric.setupContentProvider(ContextProvider::class.java)
        HttpManager.setHttpConfig(HttpConfig(baseUrl = server.start()))
        // 100,000 bytes cycling through 0..250, so a shifted, truncated or reordered copy would
        // not match.
        val content = ByteArray(100_000) { (it % 251).toByte() }
        server.files["catalog.zip"] = content
        val target = File(Utils.getContext().filesDir, "catalog.zip")

        val events = HttpManager.downloadFlow("files/catalog.zip", target.path).toList()

        val progress = events.filterIsInstance<DownloadEvent.Progress>()
        assertEquals(100, progress.last().percent)
        // Progress bytes never go backwards: the list equals its own sorted copy.
        assertEquals(progress.map { it.currentBytes }.sorted(), progress.map { it.currentBytes })
        assertEquals(DownloadEvent.Success(target.absolutePath), events.last())
        assertArrayEquals(content, target.readBytes())
        // The download is expected to leave no file with a _tmp suffix beside the target once it
        // succeeds.
        assertFalse(File("${target.path}_tmp").exists())

        // A path the server lacks makes download throw retrofit's HttpException instead of
        // returning.
        val missing = runCatching { HttpManager.download("files/none", target.path, null) }.exceptionOrNull()
        assertTrue(missing is HttpException)
    }
}
