/*
 * Each getter creates a new Exception to capture the current stack and passes it, with a marker
 * class's simple name, to StackTraceUtils.findCaller.
 */
package com.obvador.app.platform.bridge

class StackTraceLocator {

    fun getFirstCaller(): StackTraceElement {
        return StackTraceUtils.findCaller(Exception(), FirstCaller::class.java.simpleName)
    }

    fun getSecondCaller(): StackTraceElement {
        return StackTraceUtils.findCaller(Exception(), SecondCaller::class.java.simpleName)
    }
}
