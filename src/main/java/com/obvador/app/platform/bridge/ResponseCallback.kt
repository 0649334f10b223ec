/*
 * Handlers answer through success or error; T is the reply's type.
 */
package com.obvador.app.platform.bridge

/**
 * The reply to one bridge call: its response, or an error message and code.
 */
interface ResponseCallback<T> {
    fun success(res: T)

    fun error(msg: String?, errCode: Int)
}
