/*
 * Exposes one OkHttpClient plus further clients keyed by name.
 */
package com.obvador.app.platform.bridge

import okhttp3.OkHttpClient

interface ClientProfile : Marker {
    val module: OkHttpClient
    val modules: Map<String, OkHttpClient>
}
