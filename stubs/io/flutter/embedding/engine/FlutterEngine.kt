// Stand-in for the Flutter engine: no Dart VM and no drawing; it holds the messenger that the
// app's channels use and the platform views controller that it was given.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.platform.PlatformViewsController

/**
 * All arguments but platformViewsController are ignored, whereas the real engine loads Flutter
 * with them and attaches to the JNI.
 */
class FlutterEngine(
    context: Context,
    flutterLoader: Any?,
    flutterJNI: FlutterJNI,
    val platformViewsController: PlatformViewsController,
    dartVmArgs: Array<String>?,
    automaticallyRegisterPlugins: Boolean,
    waitForRestorationData: Boolean
) {
    val dartExecutor = DartExecutor()
}
