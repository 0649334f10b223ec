/*
 * Decides whether an incoming exchange message is dropped by parsing its service payload as a
 * ServerMessage and reading two broadcast headers. A message missing either header is kept. A uid
 * broadcast is dropped unless its value equals the uid last passed to setUid. A group broadcast is
 * dropped unless its value is in the group list. Any other type is kept.
 */
package com.obvador.app.platform.bridge

import com.eltator.platform.service.ServiceMessages
import java.util.concurrent.CopyOnWriteArrayList

object BroadcastInterceptor : MessageInterceptor {
    @Volatile
    private var uid: String? = null
    private val groups: MutableList<String?> = CopyOnWriteArrayList()

    override fun intercept(
        sequence: Int,
        builder: ServiceMessages.ExchangeMessage.Builder
    ): Boolean {
        val serverMessage =
            ServiceMessages.ServerMessage.parseFrom(builder.service)
        if (!serverMessage.containsHeader("_broadcast_type") || !serverMessage.containsHeader("_broadcast_value")) {
            return false
        }
        val type = serverMessage.getHeaderOrThrow("_broadcast_type")
        val value = serverMessage.getHeaderOrThrow("_broadcast_value")
        var shouldDropped = false
        if (type == "uid") {
            // While no uid is set (null), every uid broadcast is dropped, since null never equals
            // a header value.
            shouldDropped = shouldDropped or (uid != value)
        } else if (type == "group") {
            shouldDropped = shouldDropped or (!groups.contains(value))
        }
        if (shouldDropped) {
            DebugLogger.debug("intercept [$type, $value]")
        }
        return shouldDropped
    }

    fun setUid(uid: String?) {
        this.uid = uid
    }
}
