/*
 * Base IMTaskWrapper stub that, on construction, stores the runtime class's simple name and any
 * Task annotation settings in a Bundle, which getTaskInfo returns.
 */
package com.obvador.app.platform.bridge

import android.os.Bundle

import com.eltator.imsocket.remote.IMTaskWrapper

abstract class TaskBase: IMTaskWrapper.Stub() {

  val taskArgs = Bundle()

  init {
    taskArgs.putString("task_name", javaClass.simpleName)

    javaClass.getAnnotation(Task::class.java)?.let {
      taskArgs.putInt("channel_select", it.channelSelect)
      taskArgs.putBoolean("need_auth", it.needAuth)
      taskArgs.putInt("priority", it.priority)
      taskArgs.putBoolean("send_only", it.sendOnly)
    }
  }

  override fun getTaskInfo() = taskArgs

  override fun updateState(oldState: Int, newState: Int) {
  }

  override fun toString() = StringBuilder().also {
    val taskName = taskArgs.getString("task_name")
    if (taskName == null)
      DebugLogger.warn("surprise, taskName == null, " + javaClass.toString())
    it.append(taskName)
    // A size above 1 means entries beyond the name, such as annotation values, so the whole bundle
    // is appended.
    if (taskArgs.size() > 1) {
      it.append("-")
      it.append(taskArgs.toString())
    }
  }.toString()

}
