package com.obvador.app.platform.bridge

internal object NotSupportedWarningEndpoint : Labeled(null) {
    /**
     * Always returns the same fixed label; Labeled receives null.
     */
    override fun getLabel(): String {
        return "https://warning.notsupport.example"
    }
}
