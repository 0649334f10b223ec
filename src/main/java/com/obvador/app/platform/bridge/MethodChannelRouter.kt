/*
 * Routes Flutter method-channel calls by method name to registered delegates, and reports names
 * that have no delegate.
 */
package com.obvador.app.platform.bridge

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

public class MethodChannelRouter {
  public var handlers: MutableMap<String, MethodDelegate>

  init {
    handlers = HashMap<String, MethodDelegate>()
  }

  /**
   * Returns true only when a delegate exists and has been handed the call; otherwise the call ends
   * in an error result and false, or it throws when DebugFlags.isEnabled() returns true.
   */
  public fun handleCall(call: MethodCall, result: MethodChannel.Result): Boolean {
    val methodHandler = handlers[call.method]
    if (methodHandler != null) {
      methodHandler.onMethodCall(call, result)
      return true
    } else {
      if (DebugFlags.isEnabled()) {
        throw RuntimeException("not reg method ${call.method}")
      }
      result.error("not reg method ${call.method}", "", null)
    }
    return false
  }

  /**
   * A second registration under the same name replaces the first without warning unless debug
   * flags are on.
   */
  public fun registerHandler(url: String, method: MethodDelegate) {
    if (handlers.containsKey(url) && DebugFlags.isEnabled()) {
      throw RuntimeException("$url has already registered")
    }
    handlers[url] = method
  }
}
