package com.obvador.app.platform.bridge

import android.net.Uri
import android.webkit.ValueCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity

/**
 * Lets a web page's file input pick files through the system's document picker, and hands the
 * picked ones (none when the picker is closed) back to the page.
 */
class FileChooserHelper(private val activity: FragmentActivity) {
    private var key = 0

    fun onShowFileChooser(filePathCallback: ValueCallback<Array<Uri>>?, accept: Array<String>?, multiSelect: Boolean): Boolean {
        if (filePathCallback == null) return false
        val types = accept?.filter { it.isNotBlank() }?.toTypedArray()?.takeIf { it.isNotEmpty() } ?: arrayOf("*/*")
        if (multiSelect) {
            activity.activityResultRegistry.register("file_chooser_${key++}", ActivityResultContracts.OpenMultipleDocuments()) {
                filePathCallback.onReceiveValue(it.toTypedArray())
            }.launch(types)
        } else {
            activity.activityResultRegistry.register("file_chooser_${key++}", ActivityResultContracts.OpenDocument()) {
                filePathCallback.onReceiveValue(listOfNotNull(it).toTypedArray())
            }.launch(types)
        }
        return true
    }

    /** The document picker needs no permission, so there is nothing to hand on. */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {}
}
