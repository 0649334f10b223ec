/*
 * Binds NavigationView as the view class for ViewTypeProvider and keeps the attribute names "menu"
 * and "app:menu".
 */
package com.obvador.app.platform.bridge

import com.google.android.material.navigation.NavigationView

internal object NavigationViewAttrHandler : ViewTypeProvider<NavigationView> {
    override val viewClass = NavigationView::class.java
    private val attributeNames = setOf("menu", "app:menu")
}
