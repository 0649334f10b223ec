package com.eltator.imsocket.remote.task.wrapper

/**
 * A task over the long link that ended without its reply, with the error that the link gave.
 */
class TaskErrWrapper(val errType: Int, val errCode: Int) : Exception("task failed, errType $errType, errCode $errCode")
