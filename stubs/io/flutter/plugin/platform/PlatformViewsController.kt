// Stand-in for the Flutter embedding's PlatformViewsController: no platform views are shown.
package io.flutter.plugin.platform

open class PlatformViewsController
