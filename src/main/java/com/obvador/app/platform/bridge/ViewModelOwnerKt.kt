/*
 * Four helpers that each return the owner held by a LazyValue. Two read p.value directly and two
 * delegate to those, so every path ends in one p.value read.
 */
package com.obvador.app.platform.bridge

import androidx.lifecycle.ViewModelStoreOwner

fun getOwnerFromLazy(p: LazyValue<ViewModelStoreOwner>): ViewModelStoreOwner {
    return p.value
}

fun resolveOwnerLazy(p: LazyValue<ViewModelStoreOwner>): ViewModelStoreOwner {
    return getOwnerFromLazy(p)
}

fun resolveOwnerFromLazy(p: LazyValue<ViewModelStoreOwner>): ViewModelStoreOwner {
    return resolveOwner(p)
}

fun resolveOwner(p: LazyValue<ViewModelStoreOwner>): ViewModelStoreOwner {
    return p.value
}
