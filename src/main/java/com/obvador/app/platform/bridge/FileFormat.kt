/*
 * Builds a one-line transfer description, leaving out null parts. For example, /a, /b and "done"
 * give "/a -> /b: done", and /a with two nulls gives "/a".
 */
package com.obvador.app.platform.bridge

import java.io.File

fun formatFileTransfer(src: File, dst: File?, message: String?): String {
    return buildFileTransferMessage(src, dst, message)
}

fun buildFileTransferMessage(src: File, dst: File?, message: String?): String {
    val sb = StringBuilder(src.toString())
    if (dst != null) {
        sb.append(" -> $dst")
    }
    if (message != null) {
        sb.append(": $message")
    }
    return sb.toString()
}
