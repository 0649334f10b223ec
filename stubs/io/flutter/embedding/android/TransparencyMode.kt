// Stand-in for the Flutter embedding's TransparencyMode.
package io.flutter.embedding.android

enum class TransparencyMode { opaque, transparent }
