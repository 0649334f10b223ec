/*
 * Lazily passes each source element through transformer. Each iterator() call asks the source for
 * a new iterator, and each next applies transformer once.
 */
package com.obvador.app.platform.bridge

internal class TransformingSequence<T, R>(
    private val sequence: TypedIterable<T>,
    private val transformer: Consumer<T, R>
) : TypedIterable<R> {
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()

        override fun next(): R {
            return transformer(iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }
}
