/*
 * Builds a ValidatedLazy from an initializer, paired with a check that its text is non-empty.
 */
package com.eltator.oops.crash.ext

import com.obvador.app.platform.bridge.ValidatedLazy

fun <T : CharSequence> lazyNotEmpty(modeWrapper: Any? = null, initializer: () -> T): Lazy<T> {
    return ValidatedLazy(initializer, { it.isNotEmpty() }, modeWrapper)
}
