/*
 * Supplies a fixed crash server address as its label.
 */
package com.obvador.app.platform.bridge

object SgCrashServerUrl :Labeled() {
    override fun label(): String
        = "https://api-crash-sg.example"
}
