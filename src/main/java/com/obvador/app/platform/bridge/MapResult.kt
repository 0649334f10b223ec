/*
 * Reply sink: a nullable result map, or an error message with a code.
 */
package com.obvador.app.platform.bridge

interface MapResult {
    fun success(result: HashMap<*, *>?)

    fun fail(errorMsg: String?, code: Int)
}
