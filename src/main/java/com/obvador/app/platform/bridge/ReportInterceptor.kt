/*
 * Times each call from before proceed until it returns, so the figure covers everything after this
 * interceptor in the chain. The result goes to the statistics service when one is present.
 */
package com.obvador.app.platform.bridge

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Reports each HTTP call of the client that it is added to: its URL without the query, its time
 * and its status code, with what the extractor takes from the response (such as a trace id).
 */
class ReportInterceptor : Interceptor {
    /**
     * Defaults to giving null, so nothing extra is reported until setExtractor is called.
     */
    private var extractor: (Response?) -> Map<String, String>? = { null }

    fun setExtractor(extractor: (Response?) -> Map<String, String>?) {
        this.extractor = extractor
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val start = System.currentTimeMillis()
        val response = chain.proceed(chain.request())
        val url = chain.request().url.newBuilder().query(null).build().toString()
        StatisticServiceHolder.getStatisticService()
            ?.reportHttp(url, System.currentTimeMillis() - start, response.code.toString(), extractor(response))
        return response
    }
}
