package com.obvador.app.platform.bridge

interface ObservableSource<R> {

    /**
     * register [consumer] for [scheduler]
     */
    fun observe(
        scheduler: Scheduler,
        consumer: Consumer<ResultSink<R>, Any?>
    )

    /**
     * register [block], called with each value of [source]
     */
    fun <Q> observeFlow(
        source: FlowSource<Q>,
        block: SuspendFunction2<Q, ResultSink<R>, Any?>
    )
}
