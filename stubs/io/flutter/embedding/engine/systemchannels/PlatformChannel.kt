// Stand-in for the Flutter embedding's PlatformChannel types that the app hands to its windows.
package io.flutter.embedding.engine.systemchannels

class PlatformChannel {
    enum class Brightness { LIGHT, DARK }

    /**
     * Real Flutter's SystemChromeStyle also carries navigation bar fields.
     */
    class SystemChromeStyle(
        @JvmField val statusBarColor: Int?,
        @JvmField val statusBarIconBrightness: Brightness?
    )
}
