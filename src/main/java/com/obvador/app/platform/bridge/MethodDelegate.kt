/*
 * registerHandlers declares which method names the delegate owns; onMethodCall then answers each
 * routed call through result.
 */
package com.obvador.app.platform.bridge

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Routes the methods of one terra module: it registers their names and answers their calls.
 */
interface MethodDelegate {
    fun registerHandlers()

    fun onMethodCall(call: MethodCall, result: MethodChannel.Result)
}
