/*
 * Stores the given registry owner as a tag on this view, replacing any earlier tag.
 */
@file:JvmName("u50368")

package androidx.savedstate

import android.view.View


fun View.ʁ16(registryOwner: SavedStateRegistryOwner?) {
    setTag(R.id.view_tree_saved_state_registry_owner, registryOwner)
}
