package com.obvador.app.platform.bridge

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public interface SuspendableSource<out T> : Flow<T> {

    /**
     * Delivers the values of this source to [collector].
     */
    public override suspend fun collect(collector: FlowCollector<@UnsafeVariance T>)
}
