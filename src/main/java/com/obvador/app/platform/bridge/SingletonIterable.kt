/*
 * Yields no elements through EmptyIterator; indexing at any position returns this same object.
 */
package com.obvador.app.platform.bridge

object SingletonIterable : TypedIterable<Nothing>, Indexed<Nothing> {

    override fun iterator(): EmptyIterator = EmptyIterator

    override operator fun get(index: Int): SingletonIterable = SingletonIterable
}
