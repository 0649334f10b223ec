/*
 * Declares worker-thread hooks for server pushes: a boolean check over command id, request id and
 * URL, and raw message bytes. The companion builds check data from a server message.
 */
package com.obvador.app.platform.bridge

import androidx.annotation.WorkerThread
import com.google.protobuf.ByteString
import com.eltator.platform.service.ServiceMessages

interface PushChannel {
    @WorkerThread
    fun onCheck(data: CheckData): Boolean

    @WorkerThread
    fun onMessage(message: ByteString)

    data class CheckData(val cmdid: Int, val reqid: String, val url: String)

    companion object CheckDataFactory {
        fun create(cmdId: Int, message: ServiceMessages.ServerMessage): CheckData {
            return CheckData(cmdId, message.reqid, message.url)
        }
    }
}
