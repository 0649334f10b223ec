/*
 * Every event goes down one channel name as a map such as {"event": "onResume", "routeInfo":
 * {...}}. The receiver tells the events apart only by the event key.
 */
package com.obvador.app.platform.bridge

/**
 * Tells Dart what becomes of each native page of the mixed route stack.
 */
object RouteLifecycleReporter {
    fun onCreate(routeInfo: HashMap<String, Any>) = send("onCreate", routeInfo)

    fun onResume(routeInfo: HashMap<String, Any>) = send("onResume", routeInfo)

    fun onPause(routeInfo: HashMap<String, Any>) = send("onPause", routeInfo)

    fun onDestroy(routeInfo: HashMap<String, Any>) = send("onDestroy", routeInfo)

    fun report(routeInfo: HashMap<String, Any>) = send("report", routeInfo)

    private fun send(event: String, routeInfo: HashMap<String, Any>) {
        TerraChannel.callOrQueue("terra_channel://routeLifecycle", hashMapOf("event" to event, "routeInfo" to routeInfo), null)
    }
}
