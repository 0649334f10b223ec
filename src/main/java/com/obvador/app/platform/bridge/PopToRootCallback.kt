/*
 * Navigator.popToRoot calls onDone whether or not a home was set.
 */
package com.obvador.app.platform.bridge

interface PopToRootCallback {
    fun onDone()
}
