package com.obvador.app.platform.bridge

val CLOSED = Symbol("CLOSED")

/**
 * Finds a segment with at least the specified [id] starting from [startSegment],
 * creating missing segments with [createNewSegment].
 * Returns boxed [CLOSED] if the list is closed.
 */
fun <S : Segment<S>> findSegment(
    startSegment: S,
    id: Long,
    createNewSegment: SuspendFunction2<Long, S, S>
): Any {
    var cur = startSegment
    while (true) {
        // Removed segments never match, even with a high enough id. The walk moves past them.
        if (cur.segmentId >= id && !cur.isRemoved) return ResultBox.box(cur)
        val lastForClosed = Node.nextOrClosed(cur)
        val next = when {
            lastForClosed === CLOSED -> return ResultBox.box(CLOSED)
            lastForClosed != null -> lastForClosed as S
            else -> {
                // New ids stay consecutive: a new segment after id 4 gets id 5.
                val newTail = createNewSegment.invoke(cur.segmentId + 1, cur)
                // If linking fails, the loop re-reads cur's next instead of using newTail.
                if (!cur.trySetNext(newTail)) continue
                // cur may have been marked removed meanwhile, so remove() runs again once it has a
                // successor.
                if (cur.isRemoved) cur.remove()
                newTail
            }
        }
        cur = next
    }
}

/**
 * Walks to the last node starting from [start], closes the list there and returns that node.
 */
inline fun <T> findLastSegment(start: T): T where T : Node<T> {
    var cur = start
    while (true) {
        val lastForClosed = Node.nextOrClosed(cur)
        val next = when {
            lastForClosed === CLOSED -> return cur
            lastForClosed != null -> lastForClosed as T
            // If closing fails, the loop re-reads the same node's next instead of advancing.
            cur.markAsClosed() -> return cur
            else -> continue
        }
        cur = next
    }
}
