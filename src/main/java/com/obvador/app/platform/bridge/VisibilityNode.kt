/*
 * Node that attaches to a job and fixes isVisible once, true if any ChildHandleNode ancestor's job
 * is visible.
 */
package com.obvador.app.platform.bridge

import kotlinx.coroutines.Job
internal open class VisibilityNode(job: Job?) : AbstractVisibilityNode(true), AppWebViewHost {
    override val isInteractive: Boolean get() = true
    override val isVisible: Boolean
    
    init {
        attachJob(job)
        // Set once here, after attachJob; later ancestor changes don't update it.
        isVisible = hasVisibleAncestor()
    }

    fun hasVisibleAncestor(): Boolean {
        val parent = parentHandle as? ChildHandleNode
        var currentJob = parent?.job

        while (currentJob != null) {
            if (currentJob.isVisible) {
                return true
            }
            val nextParent = currentJob.parentHandle as? ChildHandleNode
            // A parent that is not a ChildHandleNode ends the walk with false.
            currentJob = nextParent?.job ?: return false
        }
        return false
    }
}
