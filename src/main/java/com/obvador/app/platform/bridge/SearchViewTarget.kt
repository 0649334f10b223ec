/*
 * Ties this provider to SearchView; queryHintAttributes accepts the hint attribute with or without
 * the android prefix.
 */
package com.obvador.app.platform.bridge

import android.widget.SearchView

object SearchViewTarget : ViewTypeProvider<SearchView> {
    override val viewType: Class<SearchView> = SearchView::class.java
    val queryHintAttributes = setOf("queryHint", "android:queryHint")
}
