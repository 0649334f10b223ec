/*
 * Rejects parallelism levels below one with an IllegalArgumentException.
 */
package com.obvador.app.platform.bridge

fun checkParallelism(parallelism: Int) {
  require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
}
