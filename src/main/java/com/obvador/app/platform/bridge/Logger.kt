/*
 * Sends each log message to every registered EventCallback printer while holding the instance
 * lock. info and error go through log to print. print reports the level, the tag and the final
 * text to each printer in the order they were added. When no printer is registered, the message
 * goes nowhere.
 */
package com.obvador.app.platform.bridge

import android.util.Log

class Logger {
    private val printers: MutableList<EventCallback> = ArrayList()

    @Synchronized
    private fun log(level: Int, throwable: Throwable?, tag: String?, message: String) {
        print(level, tag, message, throwable)
    }

    /**
     * Synchronized, so adding waits until any print in progress has finished iterating.
     */
    @Synchronized
    fun addPrinter(printer: EventCallback) {
        printers.add(printer)
    }

    @Synchronized
    fun print(level: Int, tag: String?, message: String, throwable: Throwable?) {
        for (printer in printers) {
            // With a throwable, message "x" becomes "x", a space, then the stack trace text;
            // without one the message passes unchanged.
            val value = if (throwable == null) {
                message
            } else {
                "$message ${Log.getStackTraceString(throwable)}"
            }
            printer.onReport(level, tag, value)
        }
    }

    fun error(tag: String?, message: String) {
        errorWithThrowable(tag, null, message)
    }

    fun info(tag: String?, message: String) {
        log(Log.INFO, null, tag, message)
    }

    fun errorWithThrowable(tag: String?, throwable: Throwable?, message: String) {
        log(Log.ERROR, throwable, tag, message)
    }
}
