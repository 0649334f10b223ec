/*
 * Resolves a file in the datastore folder under the app's files directory.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import java.io.File

fun Context.createDataStoreFile(fileName: String): File {
    return File(applicationContext.filesDir, "datastore/$fileName")
}
