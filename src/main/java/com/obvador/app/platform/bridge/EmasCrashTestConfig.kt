/*
 * Provides a singleton Labeled whose label is a fixed crash-report URL string.
 */
package com.obvador.app.platform.bridge

object EmasCrashTestConfig : Labeled() {
    override fun label(): String = "https://crash-report-test.example"
}
