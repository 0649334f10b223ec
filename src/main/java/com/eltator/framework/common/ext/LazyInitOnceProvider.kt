/*
 * Runs initializer once, lazily, before the first value is produced, then maps each argument
 * through producer.
 */
package com.eltator.framework.common.ext

class LazyInitOnceProvider<P, T>(initializer: () -> Unit, val producer: (P) -> T) {

    /**
     * If initializer throws, no value is stored and the next call runs it again.
     */
    private val instance: Lazy<Boolean> = lazy {
        initializer()
        true
    }

    fun produce(p: P): T {
        check(ensureInitialized())
        return producer(p)
    }

    fun ensureInitialized(): Boolean {
        return instance.value
    }
}
