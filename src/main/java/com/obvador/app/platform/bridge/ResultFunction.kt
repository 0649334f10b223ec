package com.obvador.app.platform.bridge

/**
 * A function that gives a result of type [R]; [Producer] is the one called with no arguments.
 */
interface ResultFunction<out R>
