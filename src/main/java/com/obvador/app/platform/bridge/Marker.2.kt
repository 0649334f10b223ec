package com.obvador.app.platform.bridge

/**
 * Carries no members, so it only tags implementing types.
 */
interface Marker
