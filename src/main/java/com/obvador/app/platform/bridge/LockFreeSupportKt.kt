package com.obvador.app.platform.bridge

import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * Sentinel compared by identity, so no other object can be mistaken for it.
 */
val CONDITION_FALSE: Any = MarkerSymbol("CONDITION_FALSE")

// Unwraps a holder to its node; anything else must already be a node
fun asNode(o: Any?): LockFreeLinkedListNode {
    val holder = o as? LockFreeNodeHolder
    // A holder with a null node falls through to casting the holder itself, which throws
    // ClassCastException.
    return (holder?.node ?: o) as LockFreeLinkedListNode
}
