/*
 * Cancels, on the given IMService2, the task whose id the wrapper stores under task_id.
 */
package com.eltator.imsocket

import com.eltator.imsocket.remote.IMService2
import com.eltator.imsocket.remote.IMTaskWrapper

internal class CancelTaskCallback(private val taskWrapper: IMTaskWrapper) :
    (IMService2) -> Unit {
    override fun invoke(service: IMService2) {
        service.cancelTask(taskWrapper.taskInfo.getInt("task_id"))
    }
}
