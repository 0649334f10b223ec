/*
 * start is the wall-clock time at creation. toString gives the name, for logs.
 */
package com.eltator.imsocket.remote.task

/**
 * Goes with a task through the long link, so that its end can be timed.
 */
class TaskContext(val name: String) {
    val start = System.currentTimeMillis()

    override fun toString() = name
}
