package com.obvador.app.platform.bridge

/**
 * Single Labeled object whose label() always returns one fixed URL string.
 */
object UnsupportedWarningUrl : Labeled() {
    override fun label(): String = "http://warning.notsupport.example"
}
