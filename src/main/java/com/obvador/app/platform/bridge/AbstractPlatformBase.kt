/*
 * Declares an abstract subclass of PlatformBase that adds no members of its own.
 */
package com.obvador.app.platform.bridge

abstract class AbstractPlatformBase : PlatformBase()
