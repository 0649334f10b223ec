/*
 * Describes the load progress of one page number, carrying the failure cause when Failed and the
 * item count when Loaded.
 */
package com.eltator.baseui.rv.paging

sealed class PageState(val page: Int) {

    override fun toString(): String = javaClass.simpleName + "-page:$page"

    class Loading(page: Int) : PageState(page)

    class Failed(page: Int, val throwable: Throwable) : PageState(page)

    class Empty(page: Int) : PageState(page)

    class Loaded(page: Int, val size: Int) : PageState(page)
}
