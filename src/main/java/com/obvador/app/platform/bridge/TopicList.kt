/*
 * Wraps a list of topic versions with equality that ignores order. Lists of equal size match when
 * they hold the same distinct elements, so [a, a, b] equals [a, b, b].
 */
package com.obvador.app.platform.bridge

import java.util.Objects

class TopicList(val topics: List<TopicVersion>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicList) return false
        if (topics.size != other.topics.size) return false
        // compare two topicversion list. ordering doesn't matter
        return HashSet(topics) == HashSet(other.topics)
    }

    override fun hashCode(): Int {
        return Objects.hash(topics)
    }

    override fun toString(): String {
        return "Topics=$topics"
    }
}
