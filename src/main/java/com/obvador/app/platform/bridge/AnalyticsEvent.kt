/*
 * Closed hierarchy of analytics events, each passing its name to EventBase.
 */
package com.obvador.app.platform.bridge

sealed class AnalyticsEvent(name: String) : EventBase(name) {
    class NamedEvent(name: String) : AnalyticsEvent(name)

    object OpenedPushEvent : AnalyticsEvent("\$opened_push")
}
