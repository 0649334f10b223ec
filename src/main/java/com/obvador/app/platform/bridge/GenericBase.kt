package com.obvador.app.platform.bridge

/**
 * Generic base with no members of its own.
 */
abstract class GenericBase<T>
