/*
 * Represents a Checkable with no outcome, valid only when constructed as active.
 */
package com.obvador.app.platform.bridge

class EmptyState(val active: Boolean) : Checkable {
    override fun getOutcome(): Subscription? = null

    override fun isValid() = active

    override fun toString(): String =
        "Empty{${if (isValid()) "Active" else "New"}}"
}
