// Stand-in for the Flutter embedding's PluginRegistry types that the app implements or reads.
package io.flutter.plugin.common

interface PluginRegistry {

    interface Registrar {
        fun messenger(): BinaryMessenger
    }

    fun interface ActivityResultListener {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?): Boolean
    }
}
