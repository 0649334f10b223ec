package com.obvador.app.platform.bridge

/**
 * Crash server endpoint exposed as this object's label.
 */
object SgCrashServerUrl :Labeled() {
    override val label: String
        get() = "https://api-crash-sg.example"
}
