package com.obvador.app.platform.bridge

import okhttp3.internal.concurrent.TaskQueue

abstract class Task2(
  val name: String,
  val daemon: Boolean = true
) {
  abstract fun getDelayNanos(): Long

  /**
   * -1 marks a task that has no scheduled time yet.
   */
  var time = -1L

  var queue: TaskQueue? = null

  override fun toString() = name

  /**
   * Binds this task to a queue; a task may belong to only one queue.
   */
  fun assignQueue(queue: TaskQueue) {
    // Reassigning to the same queue is a no-op, so repeated binding is allowed.
    if (this.queue === queue) return
    // Throws IllegalStateException if already bound to another queue.
    check(this.queue == null) { "task is in multiple queues" }
    this.queue = queue
  }
}
