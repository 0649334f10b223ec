/*
 * Keeps route factories keyed by uri text; registering the same uri again replaces its factory.
 */
package com.obvador.app.platform.bridge

import android.net.Uri
import androidx.fragment.app.Fragment

/**
 * Route table of fragment pages: a route's query is left to its factory.
 */
object PageRouter {

    private val factories = HashMap<String, (FragmentRequest) -> Fragment?>()

    fun register(uri: String, factory: (FragmentRequest) -> Fragment?) {
        factories[uri] = factory
    }

    fun toRoute(route: String): Uri = Uri.parse(route)

    /**
     * Null when no page is registered for the route.
     */
    fun resolveFragment(request: FragmentRequest): Fragment? {
        val uri = request.route.buildUpon().query(null).fragment(null).build().toString()
        return factories[uri]?.invoke(request)
    }
}
