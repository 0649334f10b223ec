/*
 * key defaults to route; loaded starts false and is set by callers, which flips isEnabled;
 * createFragment returns PageTab's fragment unless overridden.
 */
package com.obvador.app.platform.bridge

import androidx.fragment.app.Fragment

/**
 * A pager page reached by its route: it shows the placeholder fragment until the routed one is
 * resolved and loaded.
 */
open class PageConfig(
    val route: String,
    val key: String = route
) : PageTab(route) {

    var loaded: Boolean = false

    /**
     * Only a loaded page is known by its key; until then it stands at its position.
     */
    open val isEnabled: Boolean
        get() = loaded

    open fun createFragment(): Fragment = fragment
}
