/*
 * StnLogic calls getPayload and sendPayload at the two ends of the exchange. Outgoing bytes come
 * from fillRequest, and reply bytes go to handleResponse. updateState turns a failed end into
 * onError.
 */
package com.obvador.app.platform.bridge

import com.eltator.imsocket.remote.task.wrapper.TaskErrWrapper
import com.eltator.platform.service.ServiceMessages.ExchangeMessage
import com.tencent.mars.stn.StnLogic

/**
 * A task over the long link as one ExchangeMessage each way: fillRequest writes the one that goes
 * out, handleResponse reads the reply (an exception there fails the task), and a task that ends
 * with an error calls onError.
 */
abstract class BaseExchangeHandler : TaskBase() {

    abstract fun fillRequest(request: ExchangeMessage.Builder)

    abstract fun handleResponse(response: ExchangeMessage.Builder)

    open fun onError(err: TaskErrWrapper) {
    }

    /**
     * A fresh builder is made on each call, so fillRequest always starts from an empty message.
     */
    override fun getPayload(): ByteArray = ExchangeMessage.newBuilder().also { fillRequest(it) }.build().toByteArray()

    override fun sendPayload(buf: ByteArray): Int {
        // mergeFrom throws on bytes that do not parse, so the exception leaves before the return.
        handleResponse(ExchangeMessage.newBuilder().mergeFrom(buf))
        return StnLogic.RESP_FAIL_HANDLE_NORMAL
    }

    override fun updateState(errType: Int, errCode: Int) {
        // Only a nonzero errType reaches onError; errType 0 ends the task quietly.
        if (errType != 0) onError(TaskErrWrapper(errType, errCode))
    }
}
