/*
 * The holder is volatile, so every thread sees a reset. A read that runs during a reset may still
 * return the old value.
 */
package com.obvador.app.platform.bridge

/**
 * A lazy value that [reset] drops, so that the next read computes it again.
 */
class ResettableLazy<T>(private val initializer: () -> T) {
    @Volatile
    private var holder: Lazy<T> = lazy(initializer)

    val value: T
        get() = holder.value

    fun reset() {
        holder = lazy(initializer)
    }
}

fun <T> resettableLazy(initializer: () -> T) = ResettableLazy(initializer)
