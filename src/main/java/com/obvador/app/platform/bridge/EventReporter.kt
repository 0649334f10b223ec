/*
 * Reports an event named by category and action, with string parameters.
 */
package com.obvador.app.platform.bridge

interface EventReporter {
    fun report(category: String, action: String, params: Map<String, String>)
}
