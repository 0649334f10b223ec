// Stand-in for the statistics SDK's uid listener (the SDK is not public): the SDK asks it for the
// signed-in user's uid when it sends an event.
package com.obvador.app.platform.bridge

fun interface StatisListener {
    fun getUid(): String?
}
