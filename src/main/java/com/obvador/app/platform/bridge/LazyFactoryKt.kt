package com.obvador.app.platform.bridge

/**
 * Creates a lazily initialized value that uses the specified initialization function [initializer]
 * with synchronized initialization.
 */
public fun <T> synchronizedLazy(initializer: Producer<out T>): LazyValue<T> = SynchronizedLazyValue(initializer)
