package com.obvador.app.platform.bridge

/**
 * Holds no state; an instance is only a placeholder object.
 */
class EmptyHolder
