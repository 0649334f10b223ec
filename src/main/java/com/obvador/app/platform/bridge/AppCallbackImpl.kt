/*
 * Holds the ActivityCallback and the flag as given, with no behaviour of its own.
 */
package com.obvador.app.platform.bridge

class AppCallbackImpl(val callback: ActivityCallback, val flag: Boolean) : AppCallback
