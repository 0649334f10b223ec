// Stand-in for the Flutter engine's DartExecutor. There is no Dart VM: each channel has a native
// handler (set by the app) and a Dart handler (set by whoever plays the Dart side, such as a test),
// and a call made on one side goes to the handler of the other. A call with no handler on the far
// side is answered notImplemented, as Flutter answers a channel that nobody listens to.
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class DartExecutor : BinaryMessenger {
    private val nativeHandlers = HashMap<String, MethodChannel.MethodCallHandler>()
    private val dartHandlers = HashMap<String, MethodChannel.MethodCallHandler>()

    override fun setMethodCallHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) nativeHandlers.remove(channel) else nativeHandlers[channel] = handler
    }

    override fun send(channel: String, call: MethodCall, result: MethodChannel.Result?) {
        deliver(dartHandlers[channel], call, result)
    }

    /** The Dart side listens on [channel]: native calls on it reach [handler]. */
    fun setDartHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) dartHandlers.remove(channel) else dartHandlers[channel] = handler
    }

    /** Dart → native: hands [call] to the native handler of [channel]. */
    fun sendFromDart(channel: String, call: MethodCall, result: MethodChannel.Result?) {
        deliver(nativeHandlers[channel], call, result)
    }

    private fun deliver(handler: MethodChannel.MethodCallHandler?, call: MethodCall, result: MethodChannel.Result?) {
        val reply = result ?: object : MethodChannel.Result {
            override fun success(result: Any?) {}
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() {}
        }
        // The handler runs at once on the caller's thread, and a null result gets a reply that
        // drops everything. In real Flutter the message crosses to the other side and the reply
        // comes back later.
        if (handler == null) reply.notImplemented() else handler.onMethodCall(call, reply)
    }
}
