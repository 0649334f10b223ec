/*
 * Internal array helpers for lookup, null filtering, min/max and conversion to lists and sets.
 * indexOf backs contains, filterNotNull and the toSet variants fill a destination through the
 * matching filler, and distinctToList chains IntArray.toSet into toList, so a LinkedHashSet drops
 * repeats while keeping first-occurrence order.
 */
package com.obvador.app.platform.bridge

internal infix fun <T> Array<out T>.contains(element: T): Boolean =
    indexOf(element) >= 0

internal fun <T> Array<out T>.indexOf(element: T): Int {
    // A null element is scanned for separately, so it matches only null slots, while the other
    // branch compares with equals.
    if (element == null) {
        for (index in indices) {
            if (this[index] == null) {
                return index
            }
        }
    } else {
        for (index in indices) {
            if (element == this[index]) {
                return index
            }
        }
    }
    // Not found gives -1, so contains on [a, b] for c is false.
    return -1
}

internal fun <T : Any> Array<out T?>.filterNotNull(): List<T> {
    return filterNotNullTo(ArrayList<T>())
}

internal fun <T : Any, C : MutableCollection<in T>> Array<out T?>.filterNotNullTo(
    destination: C
): C {
    for (element in this) if (element != null) destination.add(element)
    return destination
}

internal fun <T> Array<out T>.indices(): IntRange {
    // For an empty array this is 0..-1, an empty range.
    return 0..lastIndex()
}

internal fun <T> Array<out T>.lastIndex(): Int {
    return size - 1
}

internal fun IntArray.lastIndex(): Int {
    return size - 1
}

internal inline fun <T> Array<out T>.getOrNull(index: Int): T? {
    // An out-of-range index, such as -1 or 3 on a 3-element array, gives null instead of throwing.
    return if (index >= 0 && index <= lastIndex()) this[index] else null
}

internal fun <T : Any> Array<out T>.toList(): List<T> {
    // Sizes 0 and 1 get compact read-only lists, and larger arrays get a new ArrayList copy.
    return when (size) {
        0 -> emptyList()
        1 -> listOf(this[0])
        else -> toMutableList()
    }
}

internal fun <T : Any> Array<out T>.toMutableList(): MutableList<T> {
    return ArrayList(this.asList())
}

internal fun <T : Any> Array<out T>.toSet(): Set<T> {
    // Larger arrays go into a LinkedHashSet, which drops duplicates and keeps first-occurrence
    // order.
    return when (size) {
        0 -> emptySet()
        1 -> setOf(this[0])
        else -> toCollection(LinkedHashSet<T>(CollectionUtils.mapCapacity(size)))
    }
}

internal fun <T : Any, C : MutableCollection<in T>> Array<out T>.toCollection(destination: C): C {
    for (item in this) {
        destination.add(item)
    }
    return destination
}

internal fun IntArray.toSet(): Set<Int> = toCollection(LinkedHashSet<Int>(CollectionUtils.mapCapacity(size)))
internal fun <C : MutableCollection<in Int>> IntArray.toCollection(destination: C): C {
    for (item in this) {
        destination.add(item)
    }
    return destination
}

/**
 * Returns a list of the distinct elements of this array, in order of first occurrence.
 */
internal fun IntArray.distinctToList(): List<Int> {
    return toSet().toList()
}

internal fun IntArray.findMin(): Int? {
    // An empty array gives null rather than throwing.
    if (isEmpty()) return null
    var min = this[0]
    // For a one-element array the range 1..0 is empty, so the first element is returned unchanged.
    for (i in 1..this.lastIndex()) {
        val e = this[i]
        if (min > e) min = e
    }
    return min
}

internal fun IntArray.findMax(): Int? {
    if (isEmpty()) return null
    var max = this[0]
    for (i in 1..this.lastIndex()) {
        val e = this[i]
        if (max < e) max = e
    }
    return max
}

internal fun IntArray.toList(): List<Int> {
    return when (size) {
        0 -> emptyList()
        1 -> listOf(this[0])
        else -> this.toMutableList()
    }
}

internal fun IntArray.toMutableList(): MutableList<Int> {
    val list = ArrayList<Int>(size)
    for (item in this) list.add(item)
    return list
}

internal fun <T : Any> Array<out T>.singleOrNull(): T? {
    // Gives null both for an empty array and for one with two or more elements.
    return if (size == 1) this[0] else null
}

/**
 * Unlike singleOrNull, this throws for any size other than 1.
 */
internal fun CharArray.single(): Char {
    when (size) {
        0 -> throw NoSuchElementException("Array is empty.")
        1 -> return this[0]
        else -> throw IllegalArgumentException("Array has more than one element.")
    }
}
