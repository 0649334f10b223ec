package com.eltator.baseui

import android.view.View
import androidx.viewbinding.ViewBinding

// Binding that wraps an already built root view
class CustomViewBinding<V : View>(val rootView: V) : ViewBinding {
    /**
     * Returns the wrapped view with its own type V rather than plain View.
     */
    override fun getRoot(): V = rootView
}
