/*
 * Back-press callback body that runs the given action for a visible fragment and otherwise defers
 * to FragmentHistory.back.
 */
package com.eltator.framework.common.ext

import androidx.fragment.app.Fragment
import com.obvador.app.platform.bridge.FragmentHistory
import androidx.activity.OnBackPressedCallback

class FragmentBackPressedHandler(private val fragment: Fragment, val backAction: () -> Unit) :
    (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        // The callback argument is unused; only the fragment's hidden state picks the branch.
        if (!fragment.isHidden) {
            backAction.invoke()
        } else {
            FragmentHistory.back(fragment)
        }
    }
}
