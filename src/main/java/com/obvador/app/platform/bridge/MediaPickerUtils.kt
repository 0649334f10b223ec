/*
 * Builds a content picker intent, turns file extensions into MIME types for its filter, and
 * creates temp files for camera captures in the app's external files directory.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File
import java.io.IOException

object MediaPickerUtils {

    fun createPickerIntent(mimeTypes: Array<String>, allowMultiple: Boolean): Intent {

        return Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            // The wildcard type leaves the actual filtering to the EXTRA_MIME_TYPES array.
            type = "*/*"
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
        }
    }

    fun normalizeMimeTypes(mimeTypes: Array<String>?): Array<String> {

        // Null or empty input becomes a single wildcard entry.
        if (mimeTypes.isNullOrEmpty()) return arrayOf("*/*")

        // Matches a dot followed by word characters. For example, ".pdf" maps through MimeTypeMap
        // once the dot is removed, and an unknown extension falls back to the wildcard. Other
        // strings, such as "image/png", pass through unchanged.
        val extensionPattern = Regex("\\.\\w+")

        return mimeTypes
            .map { type ->

                if (extensionPattern.matches(type)) {

                    getMimeType(type.replace(".", ""))
                } else {

                    type
                }
            }
            .toTypedArray()
    }

    @Throws(IOException::class)
    fun createImageFile(intentType: String, context: Context?): File? {

        if (context == null) return null

        val (directory, prefix, suffix) = when (intentType) {

            MediaStore.ACTION_IMAGE_CAPTURE -> Triple(Environment.DIRECTORY_PICTURES, "image-", ".jpg")
            MediaStore.ACTION_VIDEO_CAPTURE -> Triple(Environment.DIRECTORY_MOVIES, "video-", ".mp4")
            else -> Triple("", "", "")
        }

        return File.createTempFile(
            "$prefix${System.currentTimeMillis()}",
            suffix,
            context.applicationContext.getExternalFilesDir(null)
        )
    }

    private fun getMimeType(extension: String): String {

        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
    }
}
