/*
 * Wraps a sequence so it can be iterated only once; each later iterator() call throws
 * IllegalStateException.
 */
package com.obvador.app.platform.bridge

import java.util.concurrent.atomic.AtomicReference

internal class ConsumeOnceSequence<T>(sequence: Sequence<T>) :
    Sequence<T> {
    private val sequenceRef = AtomicReference(sequence)

    /**
     * getAndSet takes and clears the sequence in one atomic step, so only one of two racing
     * callers gets an iterator.
     */
    override fun iterator(): kotlin.collections.Iterator<T> =
        (sequenceRef.getAndSet(null) ?: throw IllegalStateException(
            "This sequence can be consumed only once."
        )).iterator()

}
