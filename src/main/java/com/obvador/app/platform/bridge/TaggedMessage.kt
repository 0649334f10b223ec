/*
 * Converts a tag and a message to and from a map keyed tag and msg. restoreFromMap ignores input
 * that is not a map and resets a field when its key is missing or null.
 */
package com.obvador.app.platform.bridge

class TaggedMessage : MapSerializable {
    var tag: String = ""
    var msg: String = ""
    override fun get(): Any {
        val map = HashMap<String, String>()
        map["tag"] = tag
        map["msg"] = msg
        return map
    }

    fun restoreFromMap(map: Any?) {
        if (map is Map<*, *>) {
            val m = map as Map<String?, String>
            tag = if (m["tag"] != null) m["tag"]!! else ""
            msg = if (m["msg"] != null) m["msg"]!! else ""
        }
    }
}
