/*
 * Closes leftover loading dialogs when an activity is going away for good.
 */
package com.obvador.app.platform.bridge

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.eltator.baseui.dialog.LoadingDialog

object DialogCleaner {
    /**
     * Dismisses the loading dialogs still shown in [activity] once it is finishing, so that none
     * outlives its screen.
     */
    fun release(activity: Activity) {
        // A recreated activity is not finishing, so its dialogs are left alone. Only the top-level
        // fragments are searched.
        if (!activity.isFinishing) return
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filterIsInstance<LoadingDialog>()
            ?.forEach { it.dismissAllowingStateLoss() }
    }
}
