/*
 * Logs each statistics event, with its data and extras, at info level under a fixed tag, and sends
 * it nowhere else.
 */
package com.obvador.app.platform.bridge

/**
 * The statistics events of the Flutter pages, when the app hands in no handler of its own: each
 * goes to the log.
 */
class DefaultJsEventHandler : JsEventHandler {
    override fun dispatchEvent(eventName: String, eventData: String, extras: MutableMap<String, String>) {
        DebugLogger.tag("TerraStat").info("event $eventName data $eventData extras $extras")
    }
}
