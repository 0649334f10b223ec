/*
 * Ties a child handle to job: invoking the node notifies owner with that job, and child
 * cancellations are passed to the job.
 */
package com.obvador.app.platform.bridge

import kotlinx.coroutines.Job
internal class ChildHandleNode(
    @JvmField val owner: ParentJobListener
) : AbstractPlatformBase(), ChildHandle {
    override val parent: Job get() = job
    override fun invoke(cause: Throwable?) = owner.onEvent(job)
    override fun childCancelled(cause: Throwable): Boolean = job.childCancelled(cause)
}
