/*
 * Makes an activity's status bar transparent, with content drawn beneath it.
 */
package com.obvador.app.platform.bridge

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

internal class StatusBarHelper(val mActivity: Activity)  {

    fun makeStatusBarTransparent() {
        mActivity.window.apply {
            // The window must draw system bar backgrounds for statusBarColor to take effect.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            // Lets content extend under the status bar while keeping layout stable.
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
    }

    companion object {

    }
}
