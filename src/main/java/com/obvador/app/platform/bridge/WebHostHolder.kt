package com.obvador.app.platform.bridge

/** The app's web host, which the web SDK unit sets at the start. */
object WebHostHolder {
    @Volatile
    var appWebHost: AppWebHost? = null
        private set

    fun setAppWebHost(host: AppWebHost) {
        appWebHost = host
    }
}
