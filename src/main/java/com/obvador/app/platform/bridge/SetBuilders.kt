/*
 * Wraps Kotlin's internal SetBuilder to make a sized mutable set and freeze it read-only. Set
 * accepts only sets created by builder, because it casts its argument to SetBuilder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.obvador.app.platform.bridge

import java.util.Collections
import kotlin.collections.builders.SetBuilder

fun <E> Set(builder: MutableSet<E>): Set<E> = (builder as SetBuilder<E>).build()

fun <E> builder(capacity: Int): MutableSet<E> {
    return SetBuilder(capacity)
}

fun <E> createSingleton(element: E): Set<E> =
    Collections.singleton(element)
