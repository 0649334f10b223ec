package com.obvador.app.platform.bridge

/**
 * The url of a request over the long link (ServiceCore.sendRequest).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RpcRequest(val url: String)
