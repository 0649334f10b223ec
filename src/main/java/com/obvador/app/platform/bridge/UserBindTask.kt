package com.obvador.app.platform.bridge

import com.eltator.imsocket.remote.task.auth.UserBindWithTokenInfo
import com.eltator.imsocket.utils.JsonUtils
import com.eltator.platform.service.ServiceMessages
import com.google.protobuf.ByteString

/**
 * Binds the signed-in user to the long link (the command user-bind).
 */
class UserBindTask(private val info: UserBindWithTokenInfo) : UserTask("user-bind", JsonUtils.toJson(info))

/**
 * Unbinds the user from the long link (the command user-logout).
 */
class UserLogoutTask : UserTask("user-logout", "{}")

/**
 * A signed user command on the long link; a status other than SUCCESS fails the task.
 */
abstract class UserTask(private val command: String, private val payload: String) : BaseExchangeHandler() {
    override fun fillRequest(request: ServiceMessages.ExchangeMessage.Builder) {
        val header = ServiceMessages.ClientMessage.newBuilder()
        header.version = 1
        header.type = ServiceMessages.ClientMessage.Type.REQUEST
        header.command = command
        header.uri = "ap://auth/user"
        MessageSigner.sign(header)
        request.service = header.build().toByteString()
        request.payload = ByteString.copyFromUtf8(payload)
    }

    override fun handleResponse(response: ServiceMessages.ExchangeMessage.Builder) {
        val status = ServiceMessages.ServerMessage.parseFrom(response.service).status
        check(status == "SUCCESS") { "$command not success: $status" }
        DebugLogger.log("$command success")
    }
}
