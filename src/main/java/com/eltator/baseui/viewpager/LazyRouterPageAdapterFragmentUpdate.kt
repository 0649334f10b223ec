/*
 * Resolves the fragment for one page of a PageConfigAdapter through PageRouter, building the
 * request from the host's context and that page's route.
 */
package com.eltator.baseui.viewpager

import com.obvador.app.platform.bridge.FragmentRequest
import com.obvador.app.platform.bridge.PageConfig
import com.obvador.app.platform.bridge.PageConfigAdapter
import com.obvador.app.platform.bridge.PageRouter
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.updateFragmentIfNeeded(
    adapter: PageConfigAdapter<PageConfig>,
    position: Int
) {
    // The context comes from adapter.host.requireContext() rather than from the adapter itself.
    val request = adapter.host.requireContext().run {
        val route = PageRouter.toRoute(adapter.pageConfigs[position].route)
        FragmentRequest(this, route)
    }
    // A null result leaves the page config untouched; otherwise the fragment is stored, marked
    // loaded, and passed to fragment(position).
    PageRouter.resolveFragment(request)?.let { newFragment ->
        adapter.pageConfigs[position].fragment = newFragment
        adapter.pageConfigs[position].loaded = true
        adapter.fragment(position)
    }
}
