/*
 * One shared router behind a singleton: register binds a url to a delegate, and handleCall passes
 * each incoming call to the router; @JvmStatic lets Java call register without INSTANCE.
 */
package com.obvador.app.platform.bridge

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * The router of every terra module method, `<Module>/<method>`, on the module channel.
 */
object MethodRegistry {
    const val CHANNEL = "terra_module"

    private val router = MethodChannelRouter()

    @JvmStatic
    fun register(url: String, delegate: MethodDelegate) = router.registerHandler(url, delegate)

    fun handleCall(call: MethodCall, result: MethodChannel.Result) {
        router.handleCall(call, result)
    }
}
