package com.eltator.baseui

import android.view.View
import com.obvador.app.platform.bridge.BindingRoot

// Binding that wraps an already built root view
class CustomViewBinding<V : View>(val rootView: V) : BindingRoot {
    /**
     * Returns the wrapped view with its own type V rather than plain View.
     */
    override fun getRoot(): V = rootView
}
