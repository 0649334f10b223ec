/*
 * Main-dispatcher factory that wraps the Android main looper in an asynchronous handler.
 */
package com.obvador.app.platform.bridge

import android.os.Looper

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.android.HandlerContext

internal class AndroidMainDispatcherFactory : MainDispatcherFactory {
  override val loadPriority: Int
    get() = Int.MAX_VALUE / 2

  override fun getHint(): String = "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used"

  /**
   * Fails with an error rather than returning a dispatcher when no main looper exists.
   */
  override fun createDispatcher(allFactories: List<MainDispatcherFactory>): MainCoroutineDispatcher =
    HandlerContext(
      Looper.getMainLooper()?.asHandler(async = true)
        ?: error("The main looper is not available")
    )
}
