/*
 * Resolves the fragment for one page of a PageAdapterBase through PageRouter, building the request
 * from the adapter's own context and that page's route.
 */
package com.eltator.baseui.viewpager

import com.obvador.app.platform.bridge.FragmentRequest
import com.obvador.app.platform.bridge.PageAdapterBase
import com.obvador.app.platform.bridge.PageConfig
import com.obvador.app.platform.bridge.PageRouter
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.updateFragmentIfNeeded(
    adapter: PageAdapterBase<PageConfig>,
    position: Int
) {
    val request = adapter.context.run {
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
