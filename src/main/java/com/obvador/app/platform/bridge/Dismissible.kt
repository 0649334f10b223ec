package com.obvador.app.platform.bridge

/**
 * Callers should check isDismissible before calling dismiss.
 */
interface Dismissible {

    /**
     * @return true if this is dismissible or false otherwise.
     */
    val isDismissible: Boolean

    /**
     * Dismisses this.
     */
    fun dismiss()
}
