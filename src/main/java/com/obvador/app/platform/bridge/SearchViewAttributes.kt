/*
 * Describes SearchView for the view-type lookup and lists the attribute names that carry its query
 * hint.
 */
package com.obvador.app.platform.bridge

import androidx.appcompat.widget.SearchView

object SearchViewAttributes : ViewTypeProvider<SearchView> {

    override val viewClass: Class<SearchView> = SearchView::class.java

    @JvmField
    val queryHintAttributes = setOf(
        "queryHint",
        "defaultQueryHint",
        "app:queryHint",
        "app:defaultQueryHint"
    )

}
