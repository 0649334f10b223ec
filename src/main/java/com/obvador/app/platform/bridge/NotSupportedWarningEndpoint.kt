package com.obvador.app.platform.bridge

internal object NotSupportedWarningEndpoint : Labeled() {
    /**
     * Always returns the same fixed label.
     */
    override fun label(): String {
        return "https://warning.notsupport.example"
    }
}
