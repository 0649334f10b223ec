/*
 * Shared singleton ValueHolder that holds null instead of a value.
 */
package com.obvador.app.platform.bridge

object EmptyValue : ValueHolder<Any>(null)
