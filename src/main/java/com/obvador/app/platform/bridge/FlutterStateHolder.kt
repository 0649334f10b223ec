/*
 * Forwards save and restore to BridgeManager's env bridge, read again on each call. With no bridge
 * registered, both calls do nothing.
 */
package com.obvador.app.platform.bridge

/**
 * Tells Dart, through the registered stalar env bridge, when a Flutter container's state is saved
 * (its activity may be remade) and restored.
 */
class FlutterStateHolder {
    fun saveState() {
        BridgeManager.stalarEnvBridge?.warmUpStalarEnv()
    }

    fun restoreState() {
        BridgeManager.stalarEnvBridge?.refreshStalarEnv()
    }

    companion object {
        val instance = FlutterStateHolder()
    }
}
