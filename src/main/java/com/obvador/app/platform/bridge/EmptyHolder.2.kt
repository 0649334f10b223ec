package com.obvador.app.platform.bridge

/**
 * Holds no state; subclasses supply any behaviour.
 */
internal open class EmptyHolder
