package com.obvador.app.platform.bridge

import android.view.View
import java.lang.ref.WeakReference

/**
 * The Flutter views on screen, held weakly so that a closed page's view can go.
 */
object ViewRegistry {
    private val views = ArrayList<WeakReference<View?>>()

    fun register(box: WeakReference<View?>) {
        views.removeAll { it.get() == null }
        views.add(box)
    }
}

val View?.viewBoxOf: WeakReference<View?>
    get() = WeakReference(this)
