/*
 * Builds a ThreadLocalElement for the given ThreadLocal and value, passing them to
 * ThreadLocalElementImpl in swapped order.
 */
package com.obvador.app.platform.bridge

public fun <T> threadLocalElement(
    local: ThreadLocal<T>,
    value: T
): ThreadLocalElement<T> = ThreadLocalElementImpl(value, local)
