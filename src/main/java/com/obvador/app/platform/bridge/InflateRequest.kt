/*
 * Describes one view inflation: the tag name, the context, optional attributes and parent, and a
 * creator to fall back on.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import android.util.AttributeSet
import android.view.View

data class InflateRequest(
    val name: String,
    val context: Context,
    val attrs: AttributeSet? = null,
    val parent: View? = null,
    val fallbackViewCreator: () -> View,
)
