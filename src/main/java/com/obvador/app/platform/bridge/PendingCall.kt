package com.obvador.app.platform.bridge

/**
 * A native→Dart call held until Dart is ready; [handler] is the caller's result of any kind.
 */
class PendingCall(val method: String, val argument: Any?, val handler: Any?)
