/*
 * Delegates to Kotlin's copyTo, which throws if the target exists and overwrite is off.
 */
package com.obvador.app.platform.bridge

import java.io.File

object FileUtils {
    /** Copies [source] to [target]; an existing target is replaced only when [overwrite] is set. */
    fun copyFile(source: File, target: File, overwrite: Boolean): File = source.copyTo(target, overwrite)
}
