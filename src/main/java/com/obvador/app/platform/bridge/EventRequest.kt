/*
 * Turns Dart's loosely typed argument map into typed fields, falling back to null or empty values.
 */
package com.obvador.app.platform.bridge

/**
 * A statistics event sent by Dart: its name, its value and string params.
 */
class EventRequest {
    var eventName: String? = null
    var eventValue: String = ""
    var params: MutableMap<String, String> = HashMap()

    /**
     * Non-map input leaves the fields as they are; params keep only their string entries.
     */
    fun parse(args: Any?) {
        if (args !is Map<*, *>) return
        eventName = args["eventName"] as? String
        eventValue = args["eventValue"] as? String ?: ""
        // Each parse starts a new map, dropping earlier entries. For example, params {"a": "1",
        // "b": 2} keep only "a".
        params = HashMap()
        (args["params"] as? Map<*, *>)?.forEach { (key, value) ->
            if (key is String && value is String) params[key] = value
        }
    }
}
