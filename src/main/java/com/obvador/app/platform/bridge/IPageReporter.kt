/*
 * Pages are matched by name; onPageStart also takes a user id and optional extras.
 */
package com.obvador.app.platform.bridge

/** What reports the pages' time on screen: a page shows from [onPageStart] to [onPageEnd]. */
interface IPageReporter {
    fun onPageStart(page: String, uid: String, extra: Map<String, String?>? = null)

    fun onPageEnd(page: String)
}
