/*
 * Holds topic version numbers; toString of (1, 2, 3) gives "Topic { TaxonomyVersion=1,
 * ModelVersion=2, TopicCode=3 }".
 */
package com.obvador.app.platform.bridge

data class TopicVersion(
    val taxonomyVersion: Long,
    val modelVersion: Long,
    val topicCode: Int
) {
    override fun toString(): String {
        return "Topic { " + "TaxonomyVersion=" + taxonomyVersion + ", " +
                "ModelVersion=" + modelVersion + ", " +
                "TopicCode=" + topicCode + " }"
    }
}
