/*
 * RPC request that sends content to one group through the sendGroupMessage method in the annotated
 * URL.
 */
package com.eltator.service.protocol

import com.obvador.app.platform.bridge.RpcRequest

@RpcRequest(url = "dubbo://com.eltator.service.signal.api.SignalService/sendGroupMessage")
data class SendGroupMessageReq(
    val group: String,
    val content: String,
)
