package com.obvador.app.platform.bridge

/**
 * Adds nothing to Platform; it is an open subclass for extension.
 */
open class PlatformBase : Platform()
