/*
 * Function object that returns the logical negation of its Boolean argument.
 */
package com.eltator.oops.crash.ext

internal object LazyNotFalse : (Boolean) -> Boolean {
    override operator fun invoke(value: Boolean): Boolean {
        return !value
    }
}
