/*
 * Goes through the input method service; flag 0 hides the keyboard however it was opened, and the
 * view's window token picks the window.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtil {
    /**
     * Hides the soft keyboard that [view]'s window shows.
     */
    fun hideSoftInput(context: Context, view: View) {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
