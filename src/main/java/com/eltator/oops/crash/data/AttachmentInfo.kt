/*
 * Names one file attached to a crash report by its path. isValid rejects an empty name, an empty
 * path or a path with no file on disk, and logs a warning for each rejected entry.
 */
package com.eltator.oops.crash.data

import androidx.annotation.Keep
import com.obvador.app.platform.bridge.OopsLogger
import java.io.File

@Keep
data class AttachmentInfo(
    val name: String,
    val path: String,
    val deleteAfterUpload: Boolean?,
) {
    fun isValid(): Boolean {
        val valid: Boolean = name.isNotEmpty() && path.isNotEmpty() && File(path).exists()
        if (!valid) OopsLogger.logWarning("has invalid attachment info : $this")
        return valid
    }
}
