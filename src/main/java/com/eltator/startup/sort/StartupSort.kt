package com.eltator.startup.sort

import com.obvador.app.platform.bridge.LazyLogger
import com.obvador.app.platform.bridge.StartupTask
import com.obvador.app.platform.bridge.TaskGraph

internal interface StartupSort {

    companion object {

        private fun printResult(title: CharSequence, list: List<StartupTask>) {
            LazyLogger.log {
                buildString {
                    append("StartupSort ")
                    append(title)
                    append(":")
                    append("\n")
                    list.forEachIndexed { index, task ->
                        if (index != 0) append(" -> ")
                        append(task.info.getDisplayName())
                    }
                }
            }
        }

        /**
         * Builds a name lookup and a reverse dependency index; the list order is kept as given,
         * not sorted.
         */
        fun sortTasks(list: List<StartupTask>): TaskGraph {
            val taskNameMap = hashMapOf<String, StartupTask>()
            val taskDependsMap = hashMapOf<String, MutableList<String>>()
            list.forEach {
                it.info.apply {
                    // Task names must be unique; a second task with the same name throws and
                    // aborts the whole build.
                    if (taskNameMap.containsKey(name)) {
                        throw RuntimeException("启动任务重复添加: ${it.info.name} $name")
                    }
                    taskNameMap[name] = it
                    // Maps each dependency name to the tasks that depend on it
                    dependsOn.forEach { dependsName ->
                        taskDependsMap.getOrPut(dependsName) { mutableListOf() }
                            .add(name)
                    }
                }
            }

            // The logged order is the input order.
            printResult("dispatchOrder", list)

            return TaskGraph(list, taskNameMap, taskDependsMap)
        }
    }
}
