package com.obvador.app.platform.bridge

/**
 * With this false, wrapThrowable never returns and every failure is rethrown.
 */
@JvmField
val DEBUG = false

/**
 * whether the call result is a failure
 */
val TaskResult.isFailureResult
    get() = value is FailureResult

/**
 * wrap [cause] into a FailureResult when [DEBUG] is set, otherwise rethrow it
 */
fun wrapThrowable(
    cause: Throwable? = null,
    action: String? = null
): FailureResult {
    // A FailureResult carries the cause plus the action name, which runSafely sets to the task
    // name.
    return if (DEBUG) {
        FailureResult(cause, action)
    } else {
        // With no cause, an IllegalStateException from missingMainDispatcher is thrown instead.
        throw cause ?: missingMainDispatcher()
    }
}

/**
 * run [task], turning a thrown failure into a TaskResult
 */
fun runSafely(
    task: Task,
    args: List<Task>
): TaskResult {
    return try {
        // Catches Throwable, so errors as well as exceptions pass through wrapThrowable.
        task.execute(args)
    } catch (throwable: Throwable) {
        wrapThrowable(throwable, task.name)
    }
}

/**
 * throws when the Main dispatcher is missing
 */
fun missingMainDispatcher(): Nothing {
    error("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
}
