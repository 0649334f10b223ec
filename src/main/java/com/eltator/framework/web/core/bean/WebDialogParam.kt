/*
 * Holds a dialog's url, title, placement and styling; it and Position are Serializable, and
 * helpers classify the placement.
 */
package com.eltator.framework.web.core.bean

import androidx.annotation.Keep
import android.text.TextUtils
import java.io.Serializable

@Keep
data class WebDialogParam(
    var id: String? = null,
    var url: String? = null,
    var title: String? = null,
    var hideTitle: Boolean? = false,
    var portrait: Position = Position(0F, 0F, 1F, 1F),
    var animationStyle: Int = 0,
    var bgColor: String = "#00000000",
    var skipFirstLoad: Boolean = false,
) : Serializable {

    /**
     * Only a non-null, non-empty url passes.
     */
    fun checkParam(): Boolean {
        // Copying the mutable property to a local lets the null check smart-cast it.
        val url = url
        return url != null && !TextUtils.isEmpty(url)
    }

    fun isBottom() = portrait.isBottom()

    fun isFullScreen() = portrait.isFullScreen()

    @Keep
    data class Position(
        val x: Float,
        val y: Float,
        val width: Float,
        val height: Float
    ) : Serializable {

        // Default Position(0,0,1,1) gives 0+1 == 1, so it counts as bottom and full screen.
        fun isBottom() = y + height == 1F

        fun isFullScreen() = width == 1F && height == 1F
    }
}
