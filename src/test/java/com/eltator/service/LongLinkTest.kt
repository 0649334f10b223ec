/*
 * Tests the IM long link against the access points of the local TestServer. LongLink starts the
 * service once and records the link events that IMSocketManager hands out. Its waitFor polls a
 * condition while it moves the main looper's clock. Every test first calls awaitLink, so the link
 * is up and the process is in the foreground. The tests also change the shared access points: they
 * stop the answers, drop links or take a point offline. Those that stop answers turn them back on,
 * since later tests use the same points.
 */
package com.eltator.service

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.eltator.appbuilder.StalarApplication
import com.eltator.appbuilder.TestServer
import com.eltator.framework.common.utils.DeviceUtils
import com.eltator.imsocket.CancelTaskCallback
import com.eltator.imsocket.IMSocketManager
import com.eltator.imsocket.dispatcher.IMTaskDispatcher
import com.eltator.imsocket.remote.IMService
import com.eltator.imsocket.remote.task.wrapper.TaskErrWrapper
import com.eltator.imsocket.remote.utils.IMRecorder
import com.eltator.imsocket.utils.StatisticsUtils
import com.eltator.service.protocol.GroupMemberCount
import com.eltator.service.protocol.GroupMessageBc
import com.eltator.service.protocol.Response
import com.google.gson.Gson
import com.obvador.app.platform.bridge.AbstractExchangeHandler
import com.obvador.app.platform.bridge.BroadcastMessage
import com.obvador.app.platform.bridge.IMRecorderListener
import com.obvador.app.platform.bridge.RpcRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sg.bigo.stalar.util.AppEnv
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.security.KeyPairGenerator
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A request that the server does not know, used to check the status that comes back.
 */
@RpcRequest(url = "dubbo://com.eltator.service.none.api.NoService/nothing")
data class NothingReq(val group: String)

/**
 * The IM long link against the local server's access points. ServiceCore starts once a process, so
 * the tests share one start ([LongLink.core]); each waits for the link to be up.
 */
@RunWith(RobolectricTestRunner::class)
class LongLinkTest {

    /**
     * The access points of the local server, kept across tests.
     */
    private val points = TestServer.server.accessPoints

    @Test
    fun theServiceFindsItsAccessPointConnectsAndAuthenticatesTheDevice() {
        LongLink.awaitLink()
        // The first authentication that any access point received.
        val auth = points.flatMap { it.auths }.first()
        assertEquals(listOf(AppEnv.appId, DeviceUtils.getDeviceId(), RuntimeEnvironment.getApplication().packageName),
            listOf(auth["appid"].asString, auth["deviceId"].asString, auth["packageName"].asString))
        // the keys stay on the device
        assertFalse(auth.has("encodedSK") || auth.has("encodedPK"))
        // connecting (3), then the link is up (4) once the handshake is answered
        assertTrue(LongLink.events.containsAll(listOf(3, 4)))
        // The access point was found through the server's "/ap/list" request.
        assertTrue(TestServer.server.requests.any { it.path == "/ap/list" })
    }

    @Test
    fun aRequestGoesOutAndItsTypedResponseComesBackAndAFailureComesBackAsAnError() = runBlocking {
        val core = LongLink.awaitLink()
        val recorded = CopyOnWriteArrayList<String>()
        // Records the uri of each task that the service reports to the app's listeners.
        StatisticsUtils.listeners += object : IMRecorderListener {
            override fun onTryToConnect(info: IMRecorder.TryToConnect) {}
            override fun onReportTask(info: IMRecorder.ReportTask) { recorded += info.uri }
            override fun onStartLink(info: IMRecorder.StartLink) {}
            override fun onEndLink(info: IMRecorder.EndLink) {}
        }
        // Every point knows group g1 with two members, so the count comes back as
        // GroupMemberCount("g1", 2).
        points.forEach { it.groups["g1"] = mutableSetOf("u1", "u2") }
        assertEquals(GroupMemberCount("g1", 2), withTimeout(10_000) { core.getGroupMemberCount("g1") })
        // the service's record of the task reaches the app's listeners
        LongLink.waitFor { recorded.isNotEmpty() }

        // a url that the server does not know comes back with its status
        val unknown = runCatching { withTimeout(10_000) { core.sendRequest(NothingReq("g1"), Response::class.java) } }
        // The failure's message is the status that the server gave.
        assertEquals("status NOT_FOUND", unknown.exceptionOrNull()?.message)

        // the link drops while the request waits for its answer
        points.forEach { it.answering = false }
        val sent = points.sumOf { it.groupMessages.size }
        val received = points.sumOf { it.received.size }
        // Sent on the IO dispatcher, with runCatching keeping the failure as a result.
        val pending = async(Dispatchers.IO) { runCatching { core.sendGroupMessage("g1", "hi") } }
        // Waits until a point has received the message, so the drop comes while it waits for its
        // answer.
        LongLink.waitFor { points.sumOf { it.received.size } > received }
        points.forEach { it.dropLinks() }
        val failure = withTimeout(10_000) { pending.await() }.exceptionOrNull()
        // Answers are turned back on before the checks, so a failed assertion does not leave them
        // off.
        points.forEach { it.answering = true }
        assertTrue(failure is TaskErrWrapper)
        // No point stored the group message, so the dropped request did not arrive as a message.
        assertEquals(sent, points.sumOf { it.groupMessages.size })
    }

    @Test
    fun broadcastsArriveGunzippedAndThoseForAnotherUserUnsignedOrWronglySignedAreDropped() = runBlocking {
        val core = LongLink.awaitLink()
        val url = GroupMessageBc::class.java.getAnnotation(BroadcastMessage::class.java)!!.url
        // An unlimited channel, so the collector never waits to hand a message on.
        val received = Channel<GroupMessageBc>(Channel.UNLIMITED)
        val collecting = launch(Dispatchers.IO) { core.subscribeBroadcast(GroupMessageBc::class.java).collect { received.send(it) } }
        // Gives the subscription time to be in place before the first broadcast.
        delay(500)
        // The point that holds an authenticated link, the one whose broadcasts this device gets.
        val point = points.first { it.authedLinks > 0 }
        val message = { content: String -> Gson().toJson(GroupMessageBc("g1", content)) }
        point.broadcast(url, message("plain"))
        point.broadcast(url, message("gzipped"), gzip = true)
        point.broadcast(url, message("for another user"), mapOf("_broadcast_type" to "uid", "_broadcast_value" to "u9"))
        // A fresh RSA key that the device does not trust, so the next broadcast is wrongly signed.
        point.privateKey = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair().private
        point.broadcast(url, message("forged"))
        point.privateKey = null
        point.broadcast(url, message("unsigned"))
        // The server's own key again, so "last" is signed as the device expects.
        point.privateKey = TestServer.keys.private
        point.broadcast(url, message("last"))
        // Takes exactly three messages; since "last" was sent after the three that are dropped,
        // receiving it third shows that they never arrived.
        val contents = withTimeout(10_000) { List(3) { received.receive().content } }
        collecting.cancel()
        assertEquals(listOf("plain", "gzipped", "last"), contents)
    }

    @Test
    fun aCancelledTaskEndsWithoutAnAnswerOrAnError() {
        LongLink.awaitLink()
        // No task is answered, so each can end only by failing or by being cancelled.
        points.forEach { it.answering = false }
        val ends = CopyOnWriteArrayList<String>()
        // Builds a handler that records whether its task was answered or failed.
        val task = { name: String ->
            object : AbstractExchangeHandler() {
                override fun getRequestName() = "dubbo://com.eltator.service.signal.api.SignalService/sendGroupMessage"
                override fun getRequestPayload() = "{}"
                override fun onResult(isSuccess: Boolean, status: String, data: String) { ends += "$name answered" }
                override fun onError(err: TaskErrWrapper) { ends += "$name failed" }
            }
        }
        val kept = task("kept")
        val cancelled = task("cancelled")
        val received = points.sumOf { it.received.size }
        IMSocketManager.submitTask(kept)
        IMSocketManager.submitTask(cancelled)
        // Both tasks have reached a point before one of them is cancelled.
        LongLink.waitFor { points.sumOf { it.received.size } == received + 2 }
        // Cancels the task through the running service.
        CancelTaskCallback(cancelled).invoke(LongLink.service.get())
        // Dropping the links fails every task that is still waiting.
        points.forEach { it.dropLinks() }
        LongLink.waitFor { ends.isNotEmpty() }
        points.forEach { it.answering = true }
        // Waits for the link to come back, so the next test finds it up.
        LongLink.awaitLink()
        // Only the kept task ended; the cancelled one was neither answered nor failed.
        assertEquals(listOf("kept failed"), ends)
    }

    @Test
    fun theServiceGoingOfflineReconnectsAndNextServerMovesToTheOtherAccessPoint() {
        LongLink.awaitLink()
        // The counts before the points go offline, so that only what follows is checked.
        val lists = TestServer.server.requests.count { it.path == "/ap/list" }
        val before = LongLink.events.size
        points.forEach { it.offline() }
        // the reconnect asks for the access points again, the link comes back and says so (6)
        LongLink.waitFor { TestServer.server.requests.count { it.path == "/ap/list" } > lists }
        LongLink.awaitLink()
        // Among the events since then: 5, the link being up again (4) and the reconnect (6).
        assertTrue(LongLink.events.subList(before, LongLink.events.size).containsAll(listOf(5, 4, 6)))

        val current = points.first { it.authedLinks > 0 }
        IMSocketManager.nextServer()
        // Waits until a point other than the current one holds an authenticated link.
        LongLink.waitFor { points.any { it !== current && it.authedLinks > 0 } }
        assertEquals(0, current.authedLinks)
    }

    @Test
    fun aRestartedTaskLoopLeavesNoThreadBehind() {
        LongLink.awaitLink()
        // Counts the threads that carry the name CoroutineContexts.worker gives its threads; each
        // ends after a second idle.
        val workers = { Thread.getAllStackTraces().keys.count { it.name.startsWith("im-worker") } }
        val before = workers()
        // Restarts the task loop three times; the thread count must fall back to what it was.
        repeat(3) { IMTaskDispatcher.startLoop() }
        LongLink.waitFor { workers() <= before }
    }

    object LongLink {
        /**
         * The link events from IMSocketManager, in the order they came; for example, 3 is
         * connecting and 4 is the link being up.
         */
        val events = CopyOnWriteArrayList<Int>()
        /**
         * Set when core is first read, so it is only usable after that.
         */
        lateinit var service: ServiceController<IMService>

        /**
         * The first read runs this setup, and later reads return the same core. If the wait inside
         * fails, the next read runs the setup again.
         */
        val core: ServiceCore by lazy {
            val app = RuntimeEnvironment.getApplication() as StalarApplication
            // the app's access points are those of this sandbox's local server
            TestServer.base
            // the host makes the service that the app binds and starts
            service = TestServer.imService()
            // Registered before the service starts, so that no event is missed.
            IMSocketManager.registerEventHandler { events += it }
            // the app's late units start the service core (FeedbackUnit), then the process comes
            // to the foreground
            app.onFirstActivityCreate()
            (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
            foreground()
            TestServer.startIMService(service)
            // the fallback address fails, then the next server comes from the access points
            waitFor { 4 in events }
            // The core that the start made, which the tests call for requests.
            ServiceCore.getInstance() as ServiceCore
        }

        /** The link is up, with the app in the foreground (another test may have left it). */
        fun awaitLink() = core.also {
            TestServer.base
            foreground()
            // Another test may have dropped the link, so this waits for it to be up again.
            waitFor { IMSocketManager.isServiceConnected }
        }

        private fun foreground() {
            (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
        }

        /** Waits up to 20 s, running the main looper's clock along. */
        fun waitFor(done: () -> Boolean) {
            // Returns as soon as the condition holds; otherwise it waits 50 ms each round, for 400
            // rounds.
            repeat(400) {
                if (done()) return
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(50)
            }
            // Checks the condition once more, so that a timeout fails the test.
            assertTrue(done())
        }
    }
}
