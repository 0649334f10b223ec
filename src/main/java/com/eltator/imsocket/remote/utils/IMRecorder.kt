/*
 * Turns link state changes and task results into small Serializable records. Each record is
 * serialized at once and pushed to IMServiceStub.onPush. lastState is the only thing kept between
 * calls.
 */
package com.eltator.imsocket.remote.utils

import com.eltator.imsocket.remote.IMServiceStub
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Records the long link's connects and tasks and hands each record to the service's filter as
 * command -102 (Java serialization, which ObjectDecoder reads).
 */
class IMRecorder(private val stub: IMServiceStub) {
    private var lastState = 0

    data class TryToConnect(val ip: String) : Serializable
    data class StartLink(val ip: String, val key: String?) : Serializable
    data class EndLink(val ip: String, val key: String?, val state: Int) : Serializable
    data class ReportTask(val uri: String, val costTime: Long, val errType: Int, val errCode: Int) : Serializable

    fun recordConnect(ip: String, state: Int, key: String?) {
        // State 3 pushes TryToConnect and state 4 pushes StartLink. Any other state pushes EndLink
        // only right after a 4. So states 3, 4, 5, 6 give TryToConnect, StartLink, EndLink(5), and
        // nothing for 6.
        when {
            state == 3 -> push(TryToConnect(ip))
            state == 4 -> push(StartLink(ip, key))
            lastState == 4 -> push(EndLink(ip, key, state))
        }
        lastState = state
    }

    fun recordTask(uri: String, costTime: Long, errType: Int, errCode: Int) =
        push(ReportTask(uri, costTime, errType, errCode))

    private fun push(record: Serializable) {
        val bytes = ByteArrayOutputStream()
        // use closes the stream, which flushes its buffered bytes before toByteArray reads them.
        ObjectOutputStream(bytes).use { it.writeObject(record) }
        stub.onPush(-102, bytes.toByteArray())
    }
}
