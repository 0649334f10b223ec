/*
 * Broadcast that pairs one group with a list of user ids under the annotated subscribe URL.
 */
package com.eltator.service.protocol

import com.obvador.app.platform.bridge.BroadcastMessage

@BroadcastMessage(url = "broadcast://signal/group-subscribe")
data class GroupSubscribeBc(
    val group: String,
    val uids: List<String>,
)
