/*
 * Holds one tab's path, title and fragment (an EmptyFragment by default), plus a selection flag.
 */
package com.obvador.app.platform.bridge

import androidx.fragment.app.Fragment
import com.eltator.baseui.viewpager.EmptyFragment

open class PageTab(
    open val path: String,
    var pageTitle: String = "",
    open var fragment: Fragment = EmptyFragment()
) {

    /**
     * Whether the tab is selected.
     */
    var selected: Boolean = false
}
