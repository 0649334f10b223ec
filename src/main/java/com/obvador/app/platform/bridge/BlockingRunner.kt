/*
 * Starts a suspend block as a coroutine tied to the calling thread and an event loop, and returns
 * what joinBlocking yields.
 */
package com.obvador.app.platform.bridge

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.newCoroutineContext

@Throws(InterruptedException::class)
fun <T> runBlocking(
  context: CoroutineContext = EmptyCoroutineContext,
  block: suspend CoroutineScope.() -> T
): T {
  val currentThread = Thread.currentThread()

  val contextInterceptor = context[ContinuationInterceptor]
  val eventLoop: EventLoop?
  val newContext: CoroutineContext
  // With no interceptor, the thread-local event loop joins the context and drives the coroutine.
  if (contextInterceptor == null) {
    // No interceptor given: run on the event loop of the current thread
    eventLoop = ThreadLocalEventLoop.eventLoop
    newContext = GlobalScope.newCoroutineContext(context + eventLoop)
  } else {
    // An EventLoop interceptor is reused only if shouldBeProcessedFromContext allows it; otherwise
    // the thread's current loop is used, which may be null.
    eventLoop = ((contextInterceptor as? EventLoop)?.takeIf { it.shouldBeProcessedFromContext() }
      ?: ThreadLocalEventLoop.currentOrNull())
    newContext = GlobalScope.newCoroutineContext(context)
  }

  val coroutine = BlockingCoroutine<T>(newContext, currentThread, eventLoop)
  // The coroutine is its own receiver, so the block runs with it as its CoroutineScope.
  coroutine.start(start = CoroutineStart.DEFAULT, receiver = coroutine, block = block)
  return coroutine.joinBlocking()
}
