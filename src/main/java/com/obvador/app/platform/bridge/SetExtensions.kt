package com.obvador.app.platform.bridge

public operator fun <T> Set<T>.plus(elements: Iterable<T>): Set<T> {
    // If we can retrieve the size of the collection, we can
    // specify how big it will be initially.
    val result = LinkedHashSet<T>(mapCapacity(if (elements is Collection) this.size + elements.size else this.size * 2))
    result.addAll(this)
    result.addAll(elements)
    return result
}
