/*
 * Bundles an inflation request's name, context and attributes with the optional resulting view.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import android.util.AttributeSet
import android.view.View

data class InflateResult(
    val view: View? = null,
    val name: String,
    val context: Context,
    val attrs: AttributeSet? = null
)
