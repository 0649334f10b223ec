/*
 * PageLifecycle implementation in which refresh only writes a log line. setVisibilityListener asks
 * Navigator to pop to the root and calls the callback with true when the pop finishes.
 */
package com.obvador.app.platform.bridge

class TerraMixRouter : PageLifecycle {
    override fun notifyRouteChanged() {
        super.notifyRouteChanged()
    }

    override fun refresh() {
        DebugLogger.tag("TerraMixRouter").log("call nativeSetFlutterCanPop")
    }
    override fun setVisibilityListener(callback: (Boolean) -> Unit) {
        DebugLogger.tag("TerraMixRouter").log("call nativePopToRoot")

        Navigator.instance.popToRoot(object : PopToRootCallback {
            override fun onDone() {
                callback.invoke(true)
            }
        })
    }

    companion object
}
