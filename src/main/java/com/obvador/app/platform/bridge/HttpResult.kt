/*
 * Response status code, optional body text, and each header's values by name.
 */
package com.obvador.app.platform.bridge

class HttpResult {
    var code: Int = 0
    var body: String? = null
    var headers: Map<String, List<String>> = emptyMap()
}
