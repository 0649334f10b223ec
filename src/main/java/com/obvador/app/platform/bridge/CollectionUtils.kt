/*
 * Small wrappers over the standard library. Most return a new collection, so changing the result
 * leaves the input alone. asCollection instead returns a Collection unchanged.
 */
package com.obvador.app.platform.bridge

/** Collection helpers over the Kotlin standard library. */
object CollectionUtils {
    fun <T> toList(iterable: Iterable<T>): List<T> = iterable.toList()
    /**
     * Throws NoSuchElementException on an empty list.
     */
    fun <T> first(list: List<T>): T = list.first()
    /**
     * LinkedHashSet keeps first-seen order and drops duplicates.
     */
    fun <T> copyToSet(collection: Collection<T>): MutableSet<T> = LinkedHashSet(collection)
    fun <T> asCollection(iterable: Iterable<T>): Collection<T> = iterable as? Collection<T> ?: iterable.toList()
    fun toIntArray(collection: Collection<Int>): IntArray = collection.toIntArray()
    fun <T> emptyList(): List<T> = kotlin.collections.emptyList()
    fun <T> copyOf(collection: Collection<T>): List<T> = ArrayList(collection)

    /** A hash map capacity that holds [expectedSize] entries without growing. */
    fun mapCapacity(expectedSize: Int): Int = when {
        // Small sizes just add one: 2 gives 3.
        expectedSize < 3 -> expectedSize + 1
        // Divides by the 0.75 load factor and adds one, so 12 gives 12 / 0.75 + 1 = 17. Sizes past
        // Int.MAX_VALUE / 2 are capped at Int.MAX_VALUE.
        expectedSize < Int.MAX_VALUE / 2 + 1 -> ((expectedSize / 0.75f) + 1.0f).toInt()
        else -> Int.MAX_VALUE
    }
}
