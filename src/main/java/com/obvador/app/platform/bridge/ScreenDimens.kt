/*
 * Reads the app context's display metrics again on each call, in pixels.
 */
package com.obvador.app.platform.bridge

import com.eltator.framework.common.utils.Utils

object ScreenDimens {
    fun width(): Int = Utils.getContext().resources.displayMetrics.widthPixels

    fun height(): Int = Utils.getContext().resources.displayMetrics.heightPixels
}
