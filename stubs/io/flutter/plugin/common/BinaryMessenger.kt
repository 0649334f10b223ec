// Stand-in for the Flutter engine's BinaryMessenger (the Flutter embedding is not served): a
// channel carries method calls as plain values inside the JVM, with no Dart VM behind it.
package io.flutter.plugin.common

interface BinaryMessenger {
    /** Native side: the handler that gets the calls Dart makes on [channel]; null removes it. */
    fun setMethodCallHandler(channel: String, handler: MethodChannel.MethodCallHandler?)

    /** Native → Dart: hands [call] to the Dart side of [channel] and its reply to [result]. */
    fun send(channel: String, call: MethodCall, result: MethodChannel.Result?)
}
