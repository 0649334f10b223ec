/*
 * Tests AWSStorage2 uploads through the shared TestServer. Its gateway hands out presigned URLs,
 * and its file map holds what was uploaded. Storage can be initialised only once per process, so
 * TestStorage does it lazily: it queues an upload, waits briefly, initialises, then waits for the
 * upload's end. Other test classes call TestStorage.start as well, so whichever runs first
 * performs the start and all share its Early record.
 */
package com.eltator.framework.storage

import com.eltator.appbuilder.TestServer
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StorageTest {

    @Test
    fun anUploadMadeBeforeTheStartWaitsForItThenGoesToItsPresignedUrlWithProgress() {
        val early = TestStorage.start()
        // The early upload must not have ended before initialize; it waits for the start.
        assertTrue(early.endedBeforeStart.not())
        val result = early.result as S3FileUploader.UploadResult
        // The key is built from the dev environment, the app key and the given name, e.g.
        // dev/storage-app/early.txt.
        assertEquals("dev/${TestStorage.APP_KEY}/early.txt", result.key)
        assertArrayEquals(early.file.readBytes(), TestServer.server.files[result.key])
        assertTrue(result.url.endsWith("files/${result.key}"))
        // The last progress event reports the whole file's size.
        assertEquals(early.file.length(), early.progress.last().currentSize)

        // the suspending form, once started (the gateway takes a nonce once: the clock moves on)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "late.txt").apply { writeText("late") }
        // withTimeout bounds a hung upload at 10 s instead of blocking the run.
        val late = runBlocking { withTimeout(10_000) { AWSStorage2.uploadFileSuspend(file.path, "late.txt", null) } }
        assertEquals("late", String(TestServer.server.files[late.key]!!))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        // getUrl for the key gives the same URL the upload returned.
        assertEquals(late.url, AWSStorage2.getUrl(late.key))
    }

    /**
     * Storage starts once a process: the first test that needs it uploads a file first and then
     * starts it, as the app would if an upload came before the start.
     */
    object TestStorage {
        const val APP_KEY = "storage-app"

        /**
         * Holds what the early upload produced; its collections are concurrent because callbacks
         * arrive on other threads.
         */
        class Early(val file: File) {
            val progress = CopyOnWriteArrayList<S3FileUploader.UploadProgress>()
            val ends = LinkedBlockingQueue<Any>()
            var endedBeforeStart = false
            var result: Any? = null
        }

        /**
         * by lazy runs this block once, and it is synchronized, so concurrent callers share one
         * start.
         */
        private val early by lazy {
            val app = RuntimeEnvironment.getApplication()
            val server = TestServer.server.also { TestServer.hosts() }
            val early = Early(File(app.cacheDir, "early.txt").apply { writeText("early ".repeat(2000)) })
            // Progress goes into the list. The success and failure callbacks both feed the same
            // queue, so result may hold either; the test casts it to UploadResult.
            AWSStorage2.uploadFile("early.txt", early.file.path, { early.progress += it }, { early.ends += it }, { early.ends += it })
            // Any end within 300 ms, before initialize, sets endedBeforeStart.
            early.endedBeforeStart = early.ends.poll(300, TimeUnit.MILLISECONDS) != null
            AWSStorage2.initialize(app, Env.DEV, APP_KEY, server.addGatewayApp(APP_KEY))
            // After initialize, waits up to 10 s for the end; result stays null if none came.
            early.result = early.ends.poll(10, TimeUnit.SECONDS)
            early
        }

        fun start() = early
    }
}
