/*
 * Extends ElementList<Long> with primitive long reads by index, plus an operation that returns
 * another LongSequence for a start position.
 */
package com.obvador.app.platform.bridge;

public interface LongSequence extends ElementList<Long> {
    long readLong(int index);

    LongSequence withIndex(int startPos);
}
