package com.obvador.app.platform.bridge

/**
 * Whether something was handled: [Handled] with what it gave, or [NotHandled].
 */
sealed class GenericBase<out T>

class Handled<out T>(private val value: T) : GenericBase<T>() {
    fun consume(): T = value
}

object NotHandled : GenericBase<Nothing>()
