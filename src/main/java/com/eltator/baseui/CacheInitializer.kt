/*
 * Factory that produces a fresh SparseArray of the given capacity on each call.
 */
package com.eltator.baseui

import android.util.SparseArray
import android.view.View

internal class CacheInitializer(
    private val initialCapacity: Int,
) : () -> SparseArray<View> {
    override fun invoke(): SparseArray<View> = SparseArray(initialCapacity)
}
