/*
 * Mutable settings that start empty and are filled in after construction.
 */
package com.obvador.app.platform.bridge

/** The push server's app key and secret and its base URL. */
class PushOption {
    var appKey: String = ""
    var appSecret: String = ""
    var baseUrl: String = ""
}
