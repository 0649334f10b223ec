/*
 * Registered bridges stay referenced in a set that nothing here empties. Registering the same
 * bridge twice keeps one entry.
 */
package com.obvador.app.platform.bridge

/**
 * Holds the bridges that the app registers. A pigeon bridge adds its routes to [TerraChannel]
 * when it is built; the stalar env bridge is also told when a Flutter container's state is saved
 * or restored (see [FlutterStateHolder]).
 */
object BridgeManager {
    private val bridges = mutableSetOf<Any>()

    var stalarEnvBridge: StalarEnvWarmUp? = null
        private set

    fun registerBridge(bridge: Any) {
        bridges.add(bridge)
    }

    fun registerStalarEnvBridge(bridge: StalarEnvWarmUp) {
        registerBridge(bridge)
        // A later call replaces stalarEnvBridge, while the earlier bridge stays in the set.
        stalarEnvBridge = bridge
    }
}
