package com.obvador.app.platform.bridge

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import androidx.viewpager2.adapter.FragmentStateAdapter

open  class PageConfigAdapter<T : PageConfig>(
    protected val fragment: Fragment,
    val lifecycleScope: LifecycleCoroutineScope = fragment.lifecycle.coroutineScope,
) : FragmentStateAdapter(fragment) {

    protected lateinit var pageConfigs: Array<T>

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

    override fun createFragment(position: Int): Fragment {
        return pageConfigs[position].createFragment()
    }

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
