/*
 * No-op success callback; invoking it does nothing and returns Unit.
 */
package com.eltator.framework.feedback

internal object EmptySuccessHandler : () -> Unit {
    override fun invoke() {}
}
