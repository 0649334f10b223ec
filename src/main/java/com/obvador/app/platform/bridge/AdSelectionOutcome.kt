/*
 * Pairs an ad selection id with its render Uri and gives the pair value semantics: two outcomes
 * are equal exactly when both fields are equal.
 */
package com.obvador.app.platform.bridge

import android.net.Uri

class AdSelectionOutcome(val adSelectionId: Long, val renderUri: Uri) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AdSelectionOutcome) {
            return false
        }
        return adSelectionId == other.adSelectionId && renderUri == other.renderUri
    }

    override fun hashCode(): Int {
        // Hash is the id hash times 31 plus the Uri hash, so equal outcomes always hash alike.
        return adSelectionId.hashCode() * 31 + renderUri.hashCode()
    }

    override fun toString(): String {
        return "AdSelectionOutcome: adSelectionId=$adSelectionId, renderUri=$renderUri"
    }
}
