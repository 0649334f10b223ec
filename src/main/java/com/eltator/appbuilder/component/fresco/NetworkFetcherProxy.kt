package com.eltator.appbuilder.component.fresco

import android.os.SystemClock
import com.obvador.app.platform.bridge.fj0
import com.obvador.app.platform.bridge.iz0
import com.obvador.app.platform.bridge.o82
import com.obvador.app.platform.bridge.ou1
import com.obvador.app.platform.bridge.ox1
import com.obvador.app.platform.bridge.u41418
import com.obvador.app.platform.bridge.x10
import com.obvador.app.platform.bridge.xc
import sg.bigo.http.ShopperHttpManager

/**
 * Wraps the OkHttp-backed fetcher so every request uses the shared Fresco client from
 * ShopperHttpManager.
 */
class NetworkFetcherProxy : u41418<ox1.u21e81>() {
    /**
     * Created lazily, so the HTTP client is only obtained when the first image fetch happens.
     */
    private val mOkHttpNetworkFetcher by lazy {
        iz0(ShopperHttpManager.getFrescoHttpClient())
    }

    override fun Ȟ81(
        consumer: xc<x10>,
        producerContext: o82
    ): ox1.u21e81 {
        return ox1.u21e81(consumer, producerContext)
    }

    override fun Թ17(fetchState: ox1.u21e81, callback: ou1.u28116) {
        // fj0.ʁ16() runs before each fetch is handed to the wrapped fetcher.
        fj0.ʁ16()
        mOkHttpNetworkFetcher.Թ17(fetchState, callback)
    }

    override fun ʁ16(
        fetchState: ox1.u21e81,
        byteSize: Int
    ) {
        // Stores the completion time on the fetch state using the monotonic clock, which is
        // unaffected by wall-clock changes.
        fetchState.ʖ79 = SystemClock.elapsedRealtime()
    }

}
