package com.obvador.app.platform.bridge

/**
 * Open class with no members of its own, open for subclassing.
 */
open class PlatformException : kotlin.u28116()
