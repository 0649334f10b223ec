/*
 * Times default to 0, and request and response to null, until filled.
 */
package com.obvador.app.platform.bridge

/** One HTTP exchange as ShopperHeaderInterceptor logs it. */
class HttpLog {
    var startTime = 0L
    var endTime = 0L
    var request: RequestInfo? = null
    var response: ResponseInfo? = null
}
