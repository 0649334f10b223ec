/*
 * Looks up typed event channels in EventBusCore by name; forEventType uses the class's fully
 * qualified name as that name.
 */
package com.obvador.app.platform.bridge

/**
 * EventBus 提供者
 */
object EventBusProvider {

    fun <T : Any> forEventType(eventType: Class<T>): EventChannel<T> {
        return forName(eventType.name)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> forName(name: String): EventChannel<T> {
        return EventBusCore.channel(name) as EventChannel<T>
    }
}
