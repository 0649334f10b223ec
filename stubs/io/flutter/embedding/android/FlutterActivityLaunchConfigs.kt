// Stand-in for the Flutter embedding's FlutterActivityLaunchConfigs.
package io.flutter.embedding.android

class FlutterActivityLaunchConfigs {
    enum class BackgroundMode { opaque, transparent }
}
