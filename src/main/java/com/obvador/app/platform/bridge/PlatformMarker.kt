package com.obvador.app.platform.bridge

/**
 * Public class with no members, usable only as a type or instance.
 */
class PlatformMarker
