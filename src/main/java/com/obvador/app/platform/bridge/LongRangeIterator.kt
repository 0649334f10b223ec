package com.obvador.app.platform.bridge

import java.util.NoSuchElementException

/**
 * A simple Iterator<Long> implementation which iterates from the given `start` value to
 * the `end` value inclusively with the given `step`.
 * @property start the number to start the iteration from. It is included in the resulting sequence.
 * @property end the number to finish the iteration on, inclusive.
 * @property step the step value.
 */
class LongRangeIterator(start: Long, end: Long, private val step: Long) : LongIterator() {
  /**
   * The end value (inclusive) for the current LongRangeIterator.
   */
  private val end = end
  /**
   * Empty when the step points away from end, such as start 5, end 1, step 1.
   */
  private var hasNext = if (step > 0) start <= end else start >= end

  override fun hasNext(): Boolean = hasNext

  override fun nextLong(): Long {
    // The last value is detected by equality with end, so end must be reachable from start in
    // whole steps.
    val value = next
    if (value == end) {
      // Reached only after end was already returned, or when the range was empty from the start.
      if (!hasNext) throw NoSuchElementException()
      hasNext = false
    } else {
      // Never advances past end, so adding the step cannot overflow beyond it.
      next += step
    }
    return value
  }

  /**
   * The next value to be returned, or [end] if this iterator has no more elements.
   */
  private var next: Long = if (!hasNext) end else start
}
