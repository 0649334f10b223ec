package com.obvador.app.platform.bridge

import java.io.IOException
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.Path
import java.nio.file.attribute.BasicFileAttributes

internal object FileLinkUtils {
    // Returns true if an ancestor of the entry refers to the same file as the entry.
    private fun hasSameFileAncestor(entry: FileNode): Boolean {
        var node = entry.parent
        // This walks every ancestor up to the root, so the cost grows with path depth.
        while (node != null) {
            // Compare file keys when both are known
            if (node.fileKey != null && entry.fileKey != null) {
                if (node.fileKey == entry.fileKey) return true
            } else {
                // An IOException or SecurityException from isSameFile is swallowed, so that
                // ancestor counts as different and the walk goes on.
                try {
                    // Check if two file paths are the same by comparing the file key
                    // or by comparing file path, in order to check if there is a loop.
                    if (Files.isSameFile(node.path, entry.path)) return true
                } catch (e: IOException) {
                } catch (e: SecurityException) {
                }
            }
            node = node.parent
        }
        return false
    }

    internal fun isCyclic(entry: FileNode): Boolean = hasSameFileAncestor(entry)
    internal fun Path.getFileKey(vararg options: LinkOption): Any? = readFileKey(this, *options)

    // Reads the file key, or null when the attributes can't be read
    private fun readFileKey(path: Path, vararg options: LinkOption): Any? = try {
        Files.readAttributes(path, BasicFileAttributes::class.java, *options).fileKey()
    } catch (t: Throwable) {
        null
    }
}
