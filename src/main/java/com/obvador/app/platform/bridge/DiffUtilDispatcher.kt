/*
 * Replays a DiffUtil result between two placeholder-padded lists onto a ListChangeCallback.
 * Storage positions from the diff are shifted by the current count of leading placeholders.
 * Inserts or removes that touch either placeholder edge become change events in which items and
 * placeholders swap. BatchingCallback tracks the running leading and trailing placeholder counts
 * and the storage size. After the diff is dispatched, flushPending emits whatever placeholder
 * counts still differ from the new list.
 */
package com.obvador.app.platform.bridge

import androidx.paging.DiffingChangePayload
import kotlin.math.max
import kotlin.math.min

object DiffUtilDispatcher {

    fun <T : Any> dispatchDiff(
        oldList: PaddedList<T>,
        newList: PaddedList<T>,
        callback: ListChangeCallback,
        diffResult: PaddedDiffResult
    ) {
        val batchingCallback = BatchingCallback<T>(oldList, newList, callback)
        // dispatch updates to this callback.
        diffResult.diff.dispatchUpdatesTo(batchingCallback)
        // Must run after every diff update, because it compares the counts those updates left
        // behind with the new list.
        batchingCallback.flushPending()
    }

    class BatchingCallback<T : Any> constructor(
        private val oldList: PaddedList<T>,
        private val newList: PaddedList<T>,
        private val callback: ListChangeCallback
    ) : ListChangeCallback {

        /**
         * Leading placeholders now shown; this count is added to each storage position before the
         * event is forwarded.
         */
        private var currentSize: Int = oldList.placeholdersBefore
        /**
         * Trailing placeholders now shown.
         */
        private var pendingCount: Int = oldList.placeholdersAfter

        /**
         * Storage size so far; positions at or past it are at the storage end.
         */
        private var cursor: Int = oldList.storageCount

        /**
         * Value 1 means untouched, 3 means placeholders became items, and 2 means items became
         * placeholders. insertFlag covers the leading edge and removeFlag the trailing edge, and
         * neither edge ever merges both ways.
         */
        private var insertFlag: Int = 1
        private var removeFlag: Int = 1

        override fun onInserted(position: Int, count: Int) {
            // A plain shifted insert happens only when neither edge takes it; cursor grows either
            // way.
            if (!tryMergeInsert(position, count) && !tryMergeLeadingInsert(position, count)) {
                callback.onInserted(position + currentSize, count)
            }
            cursor += count
        }

        override fun onRemoved(position: Int, count: Int) {
            if (!tryMergeRemove(position, count) && !tryMergeLeadingRemove(position, count)) {
                callback.onRemoved(position + currentSize, count)
            }
            cursor -= count
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            callback.onMoved(fromPosition + currentSize, toPosition + currentSize)
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            callback.onChanged(position + currentSize, count, payload)
        }

        fun flushPending() {
            dispatchSizeChange()
            dispatchResize()
        }

        fun dispatchSizeChange() {
            // Example: old leading count 5, currentSize 3 and new leading count 6 give
            // unchangedSize 3 and sizeChange 3, so rows 0 to 2 are marked changed and 3
            // placeholders are inserted at 0. A new leading count of 1 instead removes 2 at 0 and
            // marks the 1 that remains.
            val unchangedSize = kotlin.math.min(oldList.placeholdersBefore, currentSize)
            val sizeChange = newList.placeholdersBefore - currentSize
            if (sizeChange > 0) {
                if (unchangedSize > 0) {
                    callback.onChanged(
                        0,
                        unchangedSize,
                        DiffingChangePayload.PLACEHOLDER_POSITION_CHANGE
                    )
                }
                callback.onInserted(0, sizeChange)
            } else if (sizeChange < 0) {
                callback.onRemoved(0, -sizeChange)
                val unchangedSize2 = unchangedSize + sizeChange
                if (unchangedSize2 > 0) {
                    callback.onChanged(
                        0,
                        unchangedSize2,
                        DiffingChangePayload.PLACEHOLDER_POSITION_CHANGE
                    )
                }
            }

            currentSize = newList.placeholdersBefore
        }

        fun dispatchResize() {
            // Trailing placeholders are added or cut at currentSize + cursor + pendingCount, and
            // the survivors are marked changed only if their start moved. Example: old size 20,
            // pendingCount 5, currentSize 3 and cursor 12 give position 20. A new trailing count
            // of 8 then inserts 3 at 20, and a count of 2 removes 3 at 17 and keeps 2.
            val oldPlaceholders = kotlin.math.min(oldList.placeholdersAfter, pendingCount)
            val placeholderChanges = newList.placeholdersAfter - pendingCount

            val placeholderInsertPosition = currentSize + cursor + pendingCount
            val leadingPlaceholdersChanged =
                placeholderInsertPosition - oldPlaceholders != oldList.size - oldPlaceholders
            if (placeholderChanges > 0) {
                callback.onInserted(placeholderInsertPosition, placeholderChanges)
            } else if (placeholderChanges < 0) {
                callback.onRemoved(placeholderInsertPosition + placeholderChanges, -placeholderChanges)
            }
            val endPlaceholderCount = min(oldPlaceholders + placeholderChanges, oldPlaceholders)
            if (endPlaceholderCount > 0 && leadingPlaceholdersChanged) {
                callback.onChanged(
                    placeholderInsertPosition - oldPlaceholders,
                    endPlaceholderCount,
                    DiffingChangePayload.PLACEHOLDER_POSITION_CHANGE
                )
            }

            pendingCount = newList.placeholdersAfter
        }

        /**
         * Inserts at or past the storage end first fill trailing placeholders as
         * PLACEHOLDER_TO_ITEM changes, and the rest become real inserts. Example: pendingCount 4
         * and an insert of 6 give a change of 4 and an insert of 2, leaving pendingCount 0.
         */
        fun tryMergeInsert(position: Int, count: Int): Boolean {
            if (position < cursor) return false
            if (removeFlag == 2) return false
            val placeholdersReplaced = min(count, pendingCount)
            if (placeholdersReplaced > 0) {
                removeFlag = 3
                callback.onChanged(
                    currentSize + position,
                    placeholdersReplaced,
                    DiffingChangePayload.PLACEHOLDER_TO_ITEM
                )
                pendingCount -= placeholdersReplaced
            }
            val insertions = count - placeholdersReplaced
            if (insertions > 0) {
                callback.onInserted(
                    currentSize + position + placeholdersReplaced,
                    insertions
                )
            }
            return true
        }

        /**
         * Removes that reach the storage end turn items into ITEM_TO_PLACEHOLDER changes, up to
         * the trailing placeholders the new list still needs, and remove the rest after them.
         * Example: new trailing count 10, pendingCount 7 and a remove of 5 give 3 changes and 2
         * removals.
         */
        fun tryMergeRemove(position: Int, count: Int): Boolean {
            if (position + count < cursor) return false
            if (removeFlag == 3) return false
            val placeholdersInserted = max(min(newList.placeholdersAfter - pendingCount, count), 0)
            val removals = count - placeholdersInserted
            if (placeholdersInserted > 0) {
                removeFlag = 2
                callback.onChanged(
                    currentSize + position,
                    placeholdersInserted,
                    DiffingChangePayload.ITEM_TO_PLACEHOLDER
                )
                pendingCount += placeholdersInserted
            }
            if (removals > 0) {
                callback.onRemoved(
                    currentSize + position + placeholdersInserted,
                    removals
                )
            }
            return true
        }

        /**
         * Inserts at position 0 take over the leading placeholders just before storage and shrink
         * currentSize, so any leftover insert lands at the new currentSize. Example: currentSize 3
         * and an insert of 5 give a change over 0 to 2, currentSize 0, then an insert of 2 at 0.
         */
        fun tryMergeLeadingInsert(position: Int, count: Int): Boolean {
            if (position > 0) return false
            if (insertFlag == 2) return false
            val placeholdersReplaced = min(count, currentSize)
            if (placeholdersReplaced > 0) {
                insertFlag = 3
                callback.onChanged(
                    currentSize - placeholdersReplaced,
                    placeholdersReplaced,
                    DiffingChangePayload.PLACEHOLDER_TO_ITEM
                )
                currentSize -= placeholdersReplaced
            }
            val insertions = count - placeholdersReplaced
            if (insertions > 0) {
                callback.onInserted(currentSize, insertions)
            }
            return true
        }

        /**
         * Removes at position 0 drop the surplus first, then turn the rest into leading
         * placeholders until the new leading count is reached. Example: new leading count 4,
         * currentSize 2 and a remove of 5 give a remove of 3 at 2, a change of 2 at 2, and
         * currentSize 4.
         */
        fun tryMergeLeadingRemove(position: Int, count: Int): Boolean {
            if (position > 0) return false
            if (insertFlag == 3) return false
            val placeholdersInserted = max(min(newList.placeholdersBefore - currentSize, count), 0)
            val removals = count - placeholdersInserted

            if (removals > 0) {
                callback.onRemoved(currentSize, removals)
            }
            if (placeholdersInserted > 0) {
                insertFlag = 2
                callback.onChanged(
                    currentSize,
                    placeholdersInserted,
                    DiffingChangePayload.ITEM_TO_PLACEHOLDER
                )
                currentSize += placeholdersInserted
            }
            return true
        }
    }
}
