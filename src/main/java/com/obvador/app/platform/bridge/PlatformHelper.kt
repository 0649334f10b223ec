package com.obvador.app.platform.bridge

/**
 * Internal class declared with no members or body.
 */
internal class PlatformHelper
