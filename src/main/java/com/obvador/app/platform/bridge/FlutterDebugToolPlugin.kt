/*
 * Serves Flutter method-channel calls on the channel named in registerWith. Only the getAppVersion
 * method is handled, and it replies with an empty map; every other method gets notImplemented.
 */
package com.obvador.app.platform.bridge

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

class FlutterDebugToolPlugin : MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "platform://debug/getAppVersion") {
            val ret: HashMap<String, Any> = HashMap()
            result.success(ret)
        } else {
            result.notImplemented()
        }
    }

    companion object {
        /** Plugin registration. */
        @JvmStatic
        fun registerWith(registrar: PluginRegistry.Registrar) {
            val channel = MethodChannel(registrar.messenger(), "flutter_bigo_debug_tool")
            channel.setMethodCallHandler(FlutterDebugToolPlugin())
        }
    }
}
