/*
 * Copy step for recursive path copying: a directory whose target directory already exists is
 * skipped, and anything else is copied with Files.copy using link options derived from
 * followLinks.
 */
package com.obvador.app.platform.bridge

import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.Path
import kotlin.io.path.CopyActionResult

object CopyFileAction : FileCopyAction {
    override fun Path.copy(target: Path, followLinks: Boolean): CopyActionResult {
        val linkOptions = LinkOptionResolver.toLinkOptions(followLinks)

        if (Files.isDirectory(this, *linkOptions) && Files.isDirectory(target, LinkOption.NOFOLLOW_LINKS)) {
            return CopyActionResult.CONTINUE
        }

        // No REPLACE_EXISTING option is passed, so an existing target file makes this throw
        // FileAlreadyExistsException.
        Files.copy(this, target, *linkOptions)

        return CopyActionResult.CONTINUE
    }
}
