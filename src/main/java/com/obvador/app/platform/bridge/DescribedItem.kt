/*
 * Describes an item by id and text, and tests whether it matches a value.
 */
package com.obvador.app.platform.bridge

interface DescribedItem<T> : TerraMarker, Annotated, BridgeMarker {
    val description: String

    val id: String

    fun matches(item: T): Boolean
}
