/*
 * Reads the system status bar height and sizes a stub view to it while painting the view's
 * background.
 */
package com.obvador.app.platform.bridge

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.view.View

object StatusBarHelper2 {
    @SuppressLint("InternalInsetResource")
    fun getStatusBarHeight(context: Context): Int {
        var res = 0
        try {
            // The height is looked up by name in the platform resources; an id of 0 or a failed
            // lookup leaves the result at 0.
            val resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                res = Resources.getSystem().getDimensionPixelSize(resourceId)
            }
        } catch (e: Resources.NotFoundException) {
        }
        return res
    }

    fun setStatusBarColor(stubView: View, color: Int) {
        stubView.setBackgroundColor(color)
        val params = stubView.layoutParams
        params.height = getStatusBarHeight(stubView.context)
        // Assigning layoutParams back requests a new layout, so the changed height takes effect.
        stubView.layoutParams = stubView.layoutParams
    }
}
