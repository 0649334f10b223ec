// Stand-in for the Flutter embedding's FlutterInjector: hands out the JNI factory.
package io.flutter

import io.flutter.embedding.engine.FlutterJNI

/**
 * Only the JNI factory is offered, whereas the real injector also supplies the Flutter loader.
 */
class FlutterInjector private constructor() {
    val flutterJNIFactory = FlutterJNI.Factory()

    companion object {
        private val instance = FlutterInjector()

        @JvmStatic
        fun instance(): FlutterInjector = instance
    }
}
