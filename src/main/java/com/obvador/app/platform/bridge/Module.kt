/*
 * Base class whose onStart hook does nothing unless a subclass overrides it.
 */
package com.obvador.app.platform.bridge

abstract class Module {
    open fun onStart() {}
}
