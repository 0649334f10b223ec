package com.obvador.app.platform.bridge

/**
 * Returns [completion] unchanged, typed as a frame of [T].
 */
@Suppress("UNCHECKED_CAST")
public fun <T> castCompletion(completion: CoroutineContinuation<in T>): CoroutineContinuation<T> =
  completion as CoroutineContinuation<T>

  // Intentionally empty hook that receives a coroutine frame.
  public fun checkFrame(frame: CoroutineContinuation<*>) {
  }

  // Intentionally empty hook that receives a coroutine frame.
  public fun checkFrameResumed(frame: CoroutineContinuation<*>) {
  }
