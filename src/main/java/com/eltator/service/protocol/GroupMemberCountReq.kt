/*
 * RPC request for one group, sent to the countGroupMember method in the annotated URL.
 */
package com.eltator.service.protocol

import com.obvador.app.platform.bridge.RpcRequest

@RpcRequest(url = "dubbo://com.eltator.service.state.api.StateService/countGroupMember")
data class GroupMemberCountReq (
    val group: String,
)
