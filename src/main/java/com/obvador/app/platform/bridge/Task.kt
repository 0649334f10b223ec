package com.obvador.app.platform.bridge

/**
 * How a task goes over the long link; TaskBase copies it into the task info.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Task(
    val channelSelect: Int = 2,
    val needAuth: Boolean = false,
    val priority: Int = 3,
    val sendOnly: Boolean = false,
)
