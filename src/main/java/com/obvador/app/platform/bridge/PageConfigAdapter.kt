package com.obvador.app.platform.bridge

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.eltator.baseui.viewpager.updateFragmentIfNeeded
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open  class PageConfigAdapter<T : PageConfig>(
    val host: Fragment,
    val lifecycleScope: LifecycleCoroutineScope = host.lifecycle.coroutineScope,
) : FragmentStateAdapter(host) {

    lateinit var pageConfigs: Array<T>

    /**
     * Enabled pages use the key's hash as a stable id, so two keys with equal hashes would
     * collide.
     */
    override fun getItemId(position: Int): Long {
        return if (pageConfigs[position].isEnabled) {
            pageConfigs[position].key.hashCode().toLong()
        } else {
            super.getItemId(position)
        }
    }

    /**
     * A page not loaded yet shows its placeholder while its route is resolved.
     */
    override fun createFragment(position: Int): Fragment {
        if (!pageConfigs[position].loaded) {
            // It only reads and sets the PageConfig members of the page.
            @Suppress("UNCHECKED_CAST")
            val adapter = this as PageConfigAdapter<PageConfig>
            // Dispatched, not immediate: the pager is still laying out when it asks for a fragment.
            lifecycleScope.launch(Dispatchers.Main) { updateFragmentIfNeeded(adapter, position) }
        }
        return pageConfigs[position].createFragment()
    }

    /**
     * Binds the page at position again, so a page that became enabled gets its new fragment.
     */
    fun fragment(position: Int) = notifyItemChanged(position)

    override fun getItemCount(): Int = pageConfigs.size

    /**
     * Must agree with getItemId: enabled pages are found by key hash, others through the default
     * position-based ids.
     */
    override fun containsItem(itemId: Long): Boolean {
        return super.containsItem(itemId) || pageConfigs.filter { it.isEnabled }
            .any { it.key.hashCode().toLong() == itemId }
    }
}
