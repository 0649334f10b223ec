// Stand-in for the Flutter embedding's MethodChannel: a named channel over a BinaryMessenger.
package io.flutter.plugin.common

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {

    interface Result {
        fun success(result: Any?)

        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)

        fun notImplemented()
    }

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        messenger.setMethodCallHandler(name, handler)
    }

    fun invokeMethod(method: String, arguments: Any?, callback: Result?) {
        // The call is passed as an object and never encoded, so arguments that real Flutter's
        // codec would reject still go through here.
        messenger.send(name, MethodCall(method, arguments), callback)
    }
}
