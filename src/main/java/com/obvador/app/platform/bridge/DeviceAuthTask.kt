/*
 * Device authentication exchange: fillRequest packs a signed device-auth request header plus the
 * device info as JSON, and handleResponse checks the server status and keeps the returned chid.
 */
package com.obvador.app.platform.bridge

import com.eltator.imsocket.remote.task.auth.DeviceAuthInfo
import com.eltator.imsocket.remote.task.auth.DeviceAuthRes
import com.eltator.imsocket.utils.JsonUtils
import com.eltator.platform.service.ServiceMessages

class DeviceAuthTask(val deviceAuthInfo: DeviceAuthInfo) : BaseExchangeHandler() {

    /**
     * Null until a successful response is handled.
     */
    var chid: String? = null

    override fun fillRequest(request: ServiceMessages.ExchangeMessage.Builder) {
        val builder = ServiceMessages.ClientMessage.newBuilder()
        builder.version = 1
        builder.type = ServiceMessages.ClientMessage.Type.REQUEST
        builder.command = "device-auth"
        builder.uri = "ap://auth/device"
        // Called after the header fields are set and before build(), so it sees the final header.
        MessageSigner.sign(builder)
        request.service = builder.build().toByteString()

        val bbPayload = JsonUtils.toJson(deviceAuthInfo).toByteString()
        request.payload = bbPayload
    }

    override fun handleResponse(response: ServiceMessages.ExchangeMessage.Builder) {
        val respMessage = ServiceMessages.ServerMessage.parseFrom(response.service)
        // Any status other than SUCCESS throws IllegalStateException, so chid is not updated.
        check(respMessage.status == "SUCCESS") {
            "device auth not success"
        }

        val payloadJson = response.payload.toStringUtf8()
        val deviceAuthRes = JsonUtils.gson.fromJson(payloadJson, DeviceAuthRes::class.java)
        this.chid = deviceAuthRes.chid
        DebugLogger.log("device auth success, $deviceAuthRes")
    }
}
