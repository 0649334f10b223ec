package com.obvador.app.platform.bridge

/**
 * The url of a broadcast that the server pushes over the long link (ServiceCore.subscribeBroadcast).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class BroadcastMessage(val url: String)
