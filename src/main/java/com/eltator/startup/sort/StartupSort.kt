package com.eltator.startup.sort

import com.obvador.app.platform.bridge.Startup
import com.obvador.app.platform.bridge.StartupLogger
import com.obvador.app.platform.bridge.TaskGraph

internal interface StartupSort {

    companion object {

        private fun printResult(title: CharSequence, list: List<Startup>) {
            StartupLogger.log {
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
         * Builds a name lookup and a reverse dependency index, and orders the tasks so that each
         * comes after the tasks it depends on (a task waiting on the main thread for one dispatched
         * later would never be released); among ready tasks the given order is kept.
         */
        fun sortTasks(list: List<Startup>): TaskGraph {
            val taskNameMap = hashMapOf<String, Startup>()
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

            val waiting = list.associate { it.info.name to it.info.dependsOn.count(taskNameMap::containsKey) }.toMutableMap()
            val ready = ArrayDeque(list.filter { waiting[it.info.name] == 0 })
            val sorted = mutableListOf<Startup>()
            while (ready.isNotEmpty()) {
                val task = ready.removeFirst()
                sorted.add(task)
                taskDependsMap[task.info.name]?.forEach { dependent ->
                    waiting[dependent] = waiting.getValue(dependent) - 1
                    if (waiting[dependent] == 0) ready.add(taskNameMap.getValue(dependent))
                }
            }
            if (sorted.size < list.size) {
                throw RuntimeException("启动任务循环依赖: ${(list - sorted.toSet()).map { it.info.name }}")
            }
            printResult("dispatchOrder", sorted)

            return TaskGraph(sorted, taskNameMap, taskDependsMap)
        }
    }
}
