/*
 * Declares showing a loading dialog with a message and dismissing it.
 */
package com.obvador.app.platform.bridge

/**
 * A screen that shows the loading dialog for itself and what it hosts.
 */
interface DialogHost {
    fun showDialog(msg: String)

    fun dismissDialog()
}
