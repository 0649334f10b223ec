/*
 * Declares a single-method copy callback that takes source, target and an overwrite flag and
 * returns a copy outcome.
 */
@file:OptIn(kotlin.io.path.ExperimentalPathApi::class)

package com.obvador.app.platform.bridge

import java.nio.file.Path
import kotlin.io.path.CopyActionResult

/**
 * An action for copying files.
 */
public fun interface FileCopyAction {
  public fun copy(
    input: Path,
    output: Path,
    overwrite: Boolean,
  ): CopyActionResult
}
