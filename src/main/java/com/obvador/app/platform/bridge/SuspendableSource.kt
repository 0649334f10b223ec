package com.obvador.app.platform.bridge

public interface SuspendableSource<out T> : ReceivingChannel<T> {

    /**
     * Delivers the values of this source to [collector].
     */
    public override suspend fun collect(collector: ValueCollector<@UnsafeVariance T>)
}
