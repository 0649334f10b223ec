/*
 * Adapts java.util.regex matches to the bridge's flag, range and match types.
 */
package com.obvador.app.platform.bridge

import java.util.regex.MatchResult
import java.util.regex.Matcher
import kotlin.text.MatcherMatchResult

// Combines the values of all flags with a bitwise OR.
internal fun Iterable<BitFlag>.combineFlags(): Int = fold(0) { acc, flag -> acc or flag.value }

  /**
   * Java's end() is exclusive, so the range runs from start up to but not including end.
   */
  internal fun rangeOf(result: MatchResult): IndexRange = rangeUntil(result.start(), result.end())

  /**
   * Returns null when find fails, so callers test for null instead of catching exceptions.
   */
  internal fun Matcher.findMatchFrom(startIndex: Int, input: CharSequence): RegexMatch? =
    if (!find(startIndex)) null else MatcherMatchResult(this, input)

  internal fun MatchResult.groupRangeOf(index: Int): IndexRange = rangeUntil(start(index), end(index))

  internal fun Matcher.matchEntireOf(input: CharSequence): RegexMatch? =
    if (!matches()) null else MatcherMatchResult(this, input)
