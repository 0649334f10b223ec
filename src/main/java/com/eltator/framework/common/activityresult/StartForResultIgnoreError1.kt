/*
 * Error callback that discards every Throwable it receives, doing nothing.
 */
package com.eltator.framework.common.activityresult

private object StartForResultIgnoreError1 : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {}
}
