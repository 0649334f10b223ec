package com.obvador.app.platform.bridge

/**
 * The sorted startup tasks, each by name, and the names of the tasks that wait for each name.
 */
class TaskGraph(
    val startups: List<Startup>,
    val startupMap: Map<String, Startup>,
    val dependents: Map<String, List<String>>,
)
