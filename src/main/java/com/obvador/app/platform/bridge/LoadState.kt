/*
 * Sealed paging load state: not loading, loading, or failed with an error, each carrying whether
 * the end of pagination has been reached.
 */
package com.obvador.app.platform.bridge

sealed class LoadState(
    val endOfPaginationReached: Boolean,
) {
    class NotLoading(
        endOfPaginationReached: Boolean,
    ) : LoadState(endOfPaginationReached) {
        companion object {
            /**
             * Shared instances. Equality compares only the flag, so a freshly built
             * NotLoading(true) equals reached.
             */
            val reached: NotLoading = NotLoading(endOfPaginationReached = true)

            val notReached: NotLoading = NotLoading(endOfPaginationReached = false)
        }

        override fun equals(other: Any?): Boolean = other is NotLoading &&
            endOfPaginationReached == other.endOfPaginationReached

        override fun hashCode(): Int = endOfPaginationReached.hashCode()

        override fun toString(): String = "NotLoading(endOfPaginationReached=$endOfPaginationReached)"
    }

    /**
     * Loading always reports endOfPaginationReached as false.
     */
    object Loading : LoadState(false) {
        override fun equals(other: Any?): Boolean = other is Loading &&
            endOfPaginationReached == other.endOfPaginationReached

        override fun hashCode(): Int = endOfPaginationReached.hashCode()

        override fun toString(): String = "Loading(endOfPaginationReached=$endOfPaginationReached)"
    }

    /**
     * Error also fixes the flag at false, so two errors are equal only when their throwables are
     * equal by equals().
     */
    class Error(
        val error: Throwable,
    ) : LoadState(false) {
        override fun equals(other: Any?): Boolean = other is Error &&
            endOfPaginationReached == other.endOfPaginationReached &&
            error == other.error

        override fun hashCode(): Int = endOfPaginationReached.hashCode() + error.hashCode()

        override fun toString(): String = "Error(endOfPaginationReached=$endOfPaginationReached, error=$error)"
    }
}
