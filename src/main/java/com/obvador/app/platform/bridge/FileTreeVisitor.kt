package com.obvador.app.platform.bridge

import java.io.IOException
import java.nio.file.FileVisitResult
import java.nio.file.Path
import java.nio.file.attribute.BasicFileAttributes

/**
 * Receives the callbacks to run as files and directories are visited.
 */
interface FileTreeVisitor {
    /**
     * Sets the callback invoked for a file in a directory.
     */
    fun visitFile(visitor: (t: Path, u: BasicFileAttributes) -> FileVisitResult)

    /**
     * Sets the callback invoked for a file that could not be visited.
     */
    fun visitFileFailed(visitor: (t: Path, u: IOException) -> FileVisitResult)

    /**
     * Sets the callback invoked for a directory before entries in the directory are visited.
     */
    fun preVisitDirectory(visitor: (t: Path, u: BasicFileAttributes) -> FileVisitResult)

    /**
     * Sets the callback invoked for a directory after entries in the directory, and all of their
     * descendants, have been visited.
     */
    fun postVisitDirectory(visitor: (t: Path, u: IOException?) -> FileVisitResult)
}
