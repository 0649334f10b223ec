package com.eltator.appbuilder.init

/**
 * Picks the pool SimpleExecutors uses: BACKGROUND for the CPU-sized pool, IO for the two-thread
 * pool.
 */
enum class TaskType {
    BACKGROUND, IO
}
