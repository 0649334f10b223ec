/*
 * message may be null; the answer is sent through result.
 */
package com.obvador.app.platform.bridge

/**
 * Answers one `terra_channel` method whose argument is a map.
 */
interface MessageHandler {
    fun handle(message: HashMap<*, *>?, result: MapResult)
}
