/*
 * Holds three internal marker objects, each created once with the object.
 */
package com.obvador.app.platform.bridge

// Shared sentinel symbols.
internal object UnsetSentinels {
    internal val NULL: Symbol = Symbol("NULL")
    internal val UNINITIALIZED: Symbol = Symbol("UNINITIALIZED")
    internal val DONE: Symbol = Symbol("DONE")
}
