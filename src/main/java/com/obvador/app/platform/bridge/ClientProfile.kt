package com.obvador.app.platform.bridge

/**
 * Provides one module together with a map of modules keyed by string.
 */
interface ClientProfile : Marker {
    val module: HttpClientWrapper
    val modules: Map<String, HttpClientWrapper>
}
