package com.obvador.app.platform.bridge

interface StatReporter {
    fun reportHttp(url: String, responseTime: Long, httpCode: String, extendInfo: Map<String, String>?)
}
