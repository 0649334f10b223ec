/*
 * Broadcast that carries text content for one group under the annotated URL.
 */
package com.eltator.service.protocol

import com.obvador.app.platform.bridge.BroadcastMessage

@BroadcastMessage(url = "broadcast://signal/group-message")
data class GroupMessageBc (
    val group: String,
    val content: String,
)
