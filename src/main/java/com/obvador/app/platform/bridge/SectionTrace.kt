/*
 * Runs a block inside a named Android trace section and returns its result.
 */
package com.obvador.app.platform.bridge

import android.os.Trace

public inline fun <T> traceSection(sectionName: String, block: (String) -> T): T {
  Trace.beginSection(sectionName)
  val result = block(sectionName)
  Trace.endSection()
  return result
}
