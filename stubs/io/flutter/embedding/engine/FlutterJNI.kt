// Stand-in for the Flutter engine's JNI binding: there is no native engine to bind to.
package io.flutter.embedding.engine

class FlutterJNI {
    class Factory {
        fun provideFlutterJNI(): FlutterJNI = FlutterJNI()
    }
}
