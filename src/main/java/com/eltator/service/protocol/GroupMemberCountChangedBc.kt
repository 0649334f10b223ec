/*
 * Broadcast that carries a group name and its member count under the annotated URL.
 */
package com.eltator.service.protocol

import com.obvador.app.platform.bridge.BroadcastMessage

@BroadcastMessage(url = "broadcast://signal/group-member-count-changed")
data class GroupMemberCountChangedBc(
    val group: String,
    val count: Long,
)
