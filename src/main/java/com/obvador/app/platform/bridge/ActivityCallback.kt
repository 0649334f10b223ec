package com.obvador.app.platform.bridge

/**
 * What the app hands to the terra container to hear from it; the defaults do nothing.
 */
interface ActivityCallback
