/*
 * Gives Fresco a network fetcher that hands every download to an OkHttpNetworkFetcher, which wraps
 * the shared HTTP client from ShopperHttpManager. Fresco first asks for a per-request fetch state,
 * then calls fetch with it, then reports completion. The proxy's own work at completion is only to
 * stamp the time.
 */
package com.eltator.appbuilder.component.fresco

import android.os.SystemClock
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.producers.BaseNetworkFetcher
import com.facebook.imagepipeline.producers.Consumer
import com.facebook.imagepipeline.producers.NetworkFetcher
import com.facebook.imagepipeline.producers.ProducerContext
import sg.bigo.http.ShopperHttpManager

class NetworkFetcherProxy : BaseNetworkFetcher<OkHttpNetworkFetcher.OkHttpNetworkFetchState>() {
    /**
     * The delegate and its client are created on the first fetch, not when the proxy is
     * constructed.
     */
    private val mOkHttpNetworkFetcher by lazy {
        OkHttpNetworkFetcher(ShopperHttpManager.getFrescoHttpClient())
    }

    override fun createFetchState(
        consumer: Consumer<EncodedImage>,
        producerContext: ProducerContext
    ): OkHttpNetworkFetcher.OkHttpNetworkFetchState {
        return OkHttpNetworkFetcher.OkHttpNetworkFetchState(consumer, producerContext)
    }

    override fun fetch(fetchState: OkHttpNetworkFetcher.OkHttpNetworkFetchState, callback: NetworkFetcher.Callback) {
        mOkHttpNetworkFetcher.fetch(fetchState, callback)
    }

    override fun onFetchCompletion(
        fetchState: OkHttpNetworkFetcher.OkHttpNetworkFetchState,
        byteSize: Int
    ) {
        // elapsedRealtime is monotonic, so the stamp is not affected if the wall clock changes.
        fetchState.fetchCompleteTime = SystemClock.elapsedRealtime()
    }

}
