/*
 * Holds two status flags that default to true. get writes them into a map under the keys
 * container_stat and engine_stat, and fromMap reads the same keys back.
 */
package com.obvador.app.platform.bridge

class StatusFlags : MapSerializable {
    
    var containerStat: Boolean = true

    var engineStat: Boolean = true

    override fun get(): Any {
        val m = HashMap<String, Boolean>()
        m["container_stat"] = containerStat
        m["engine_stat"] = engineStat
        return m
    }

    fun fromMap(obj: Any?) {
        // A null or non-Map argument returns early and leaves both flags unchanged.
        if (obj == null || obj !is Map<*, *>) return
        containerStat =
            obj["container_stat"] as Boolean? ?: true
        engineStat = obj["engine_stat"] as Boolean? ?: true
    }
}
