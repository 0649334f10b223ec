package com.obvador.app.platform.bridge

import java.util.Collections

fun <T> MutableList<T>.sortWith(comparator: Comparator<in T>) {
    // Lists with zero or one element are left untouched without calling Collections.sort.
    if (size <= 1) return
    Collections.sort(this, comparator)
}

fun <T : Comparable<T>> MutableList<T>.sort() {
    if (size <= 1) return
    Collections.sort(this)
}
