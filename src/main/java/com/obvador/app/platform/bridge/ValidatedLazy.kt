package com.obvador.app.platform.bridge

/**
 * A lazy value that is kept once [validator] accepts it; until then each read computes it again.
 * Reads lock on [lock], or on this lazy when none is given.
 */
class ValidatedLazy<T>(
    private val initializer: () -> T,
    private val validator: (T) -> Boolean,
    lock: Any? = null,
) : Lazy<T> {
    private val lock: Any = lock ?: this

    @Volatile
    private var kept: Any? = Unset

    @Suppress("UNCHECKED_CAST")
    override val value: T
        get() {
            kept.takeIf { it !== Unset }?.let { return it as T }
            return synchronized(lock) {
                kept.takeIf { it !== Unset }?.let { return it as T }
                initializer().also { if (validator(it)) kept = it }
            }
        }

    override fun isInitialized(): Boolean = kept !== Unset

    private object Unset
}
