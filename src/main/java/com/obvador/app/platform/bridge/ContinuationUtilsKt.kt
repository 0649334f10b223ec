package com.obvador.app.platform.bridge

import kotlin.coroutines.Continuation

/**
 * Returns [completion] unchanged, typed as a frame of [T].
 */
@Suppress("UNCHECKED_CAST")
public fun <T> castCompletion(completion: Continuation<in T>): Continuation<T> =
  completion as Continuation<T>

  // Intentionally empty hook that receives a coroutine frame.
  public fun checkFrame(frame: Continuation<*>) {
  }

  // Intentionally empty hook that receives a coroutine frame.
  public fun checkFrameResumed(frame: Continuation<*>) {
  }
