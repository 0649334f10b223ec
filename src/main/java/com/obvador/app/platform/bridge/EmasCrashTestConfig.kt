package com.obvador.app.platform.bridge

object EmasCrashTestConfig : Labeled() {
    override fun getUrl(): String = "https://crash-report-test.example"
}
