package com.obvador.app.platform.bridge

/**
 * Whether a Flutter container's state is saved and not yet restored (its activity may be remade).
 */
class FlutterStateHolder {
    var stateSaved = false
        private set

    fun saveState() {
        stateSaved = true
    }

    fun restoreState() {
        stateSaved = false
    }

    companion object {
        val instance = FlutterStateHolder()
    }
}
