/*
 * Goes back one page: the pop is queued rather than run at once, and an empty back stack ignores
 * it.
 */
package com.obvador.app.platform.bridge

import androidx.fragment.app.Fragment

/**
 * Back navigation through the fragment back stack.
 */
object FragmentHistory {
    /**
     * Pops the last back-stack entry of the manager that holds [fragment].
     */
    fun back(fragment: Fragment) {
        fragment.parentFragmentManager.popBackStack()
    }
}
