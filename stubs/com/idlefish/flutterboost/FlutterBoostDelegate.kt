// Stand-in for flutter_boost's FlutterBoostDelegate (flutter_boost is not served): the app opens
// the pages that Dart pushes.
package com.idlefish.flutterboost

interface FlutterBoostDelegate {
    fun pushNativeRoute(options: FlutterBoostRouteOptions)

    fun pushFlutterRoute(options: FlutterBoostRouteOptions)
}
