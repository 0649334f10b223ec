/*
 * Turns a WebView file request into a one-time registration with the activity's result registry.
 * The registration is launched at once and removed when its result arrives.
 */
package com.obvador.app.platform.bridge

import android.net.Uri
import android.webkit.ValueCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity

/**
 * Lets a web page's file input pick files through the system's document picker, and hands the
 * picked ones (none when the picker is closed) back to the page.
 */
class FileChooserHelper(private val activity: FragmentActivity) {
    private var key = 0

    fun onShowFileChooser(filePathCallback: ValueCallback<Array<Uri>>?, accept: Array<String>?, multiSelect: Boolean): Boolean {
        // False tells the WebView that no chooser was shown.
        if (filePathCallback == null) return false
        val types = accept?.filter { it.isNotBlank() }?.toTypedArray()?.takeIf { it.isNotEmpty() } ?: arrayOf("*/*")
        if (multiSelect) {
            pick(ActivityResultContracts.OpenMultipleDocuments(), types) { filePathCallback.onReceiveValue(it.toTypedArray()) }
        } else {
            // A closed single picker gives a null Uri, which becomes an empty array.
            pick(ActivityResultContracts.OpenDocument(), types) { filePathCallback.onReceiveValue(listOfNotNull(it).toTypedArray()) }
        }
        return true
    }

    /** One pick: its result goes to [onResult], and its registration ends with it. */
    private fun <O> pick(contract: ActivityResultContract<Array<String>, O>, types: Array<String>, onResult: (O) -> Unit) {
        // lateinit because the callback refers to the launcher it is being assigned to.
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        // Registering with the registry directly, unlike registerForActivityResult, is allowed
        // after the activity has started.
        launcher = activity.activityResultRegistry.register("file_chooser_${key++}", contract) {
            launcher.unregister()
            onResult(it)
        }
        launcher.launch(types)
    }

    /** The document picker needs no permission, so there is nothing to hand on. */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}
}
