/*
 * A function object with no arguments that always returns null.
 */
package com.eltator.baseui

object StartProducer : () -> Nothing? {
    override fun invoke() = null
}
