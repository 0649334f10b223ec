/*
 * Lists the attribute names that carry a TabItem's text, plus the class's simple name for use as a
 * tag.
 */
package com.obvador.app.platform.bridge

import com.google.android.material.tabs.TabItem

object TabItemTextAttributes : TextAttributesProvider<TabItem> {
    val TEXT_ATTRIBUTES = setOf(
        "text", "android:text"
    )
    val TAB_ITEM_TAG = TabItem::class.simpleName.toString()
}
