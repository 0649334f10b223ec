package com.obvador.app.platform.bridge

/**
 * Holds no state; an instance is only a placeholder object, and subclasses supply any behaviour.
 */
open class EmptyHolder
