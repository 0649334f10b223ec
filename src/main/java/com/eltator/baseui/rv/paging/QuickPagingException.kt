/*
 * A failure tied to one page number, optionally wrapping the error behind it.
 */
package com.eltator.baseui.rv.paging

class QuickPagingException(val page: Int, override val cause: Throwable? = null) :
    Exception("paging error with page: $page", cause)
