package com.obvador.app.platform.bridge

import kotlinx.coroutines.flow.FlowCollector

// Collector that immediately rethrows error on attempt to emit
class ExceptionThrowingCollector(private val error: Throwable) : FlowCollector<Any?> {
  /**
   * Any emit, including the first, throws the stored error, so no value is ever accepted.
   */
  override suspend fun emit(value: Any?) = throw error
}
