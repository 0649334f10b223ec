package com.obvador.app.platform.bridge

import androidx.recyclerview.widget.DiffUtil

/** Holds the state of a list diff.  */
class ListDiffState(
    /** The result of the diff.  */
    val diff: DiffUtil.DiffResult,
    /** Whether the diff should be animated.  */
    val animate: Boolean
)
