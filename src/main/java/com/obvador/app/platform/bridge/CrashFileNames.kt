/*
 * Builds crash-report file names by prefixing ext- or wrapping a tombstone id.
 */
package com.obvador.app.platform.bridge

object CrashFileNames {
    fun extFileName(name: String): String = "ext-$name"

    fun tombstoneFileName(reportId: String): String = "tombstone-$reportId.xcrash"
}
