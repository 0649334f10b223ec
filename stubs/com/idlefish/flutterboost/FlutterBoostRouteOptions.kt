// Stand-in for flutter_boost's FlutterBoostRouteOptions: a page name, its arguments and the id of
// its container.
package com.idlefish.flutterboost

class FlutterBoostRouteOptions private constructor(
    private val pageName: String?,
    private val arguments: Map<String, Any?>,
    private val uniqueId: String?
) {
    fun pageName(): String? = pageName

    fun arguments(): Map<String, Any?> = arguments

    fun uniqueId(): String? = uniqueId

    class Builder {
        private var pageName: String? = null
        private var arguments: Map<String, Any?> = emptyMap()
        private var uniqueId: String? = null

        fun pageName(pageName: String?) = apply { this.pageName = pageName }

        fun arguments(arguments: Map<String, Any?>?) = apply { this.arguments = arguments ?: emptyMap() }

        fun uniqueId(uniqueId: String?) = apply { this.uniqueId = uniqueId }

        fun build() = FlutterBoostRouteOptions(pageName, arguments, uniqueId)
    }
}
