package com.obvador.app.platform.bridge

/**
 * A [CancelHandler] that forwards the cause it is invoked with to [handler].
 */
internal class FunctionCompletionHandler(
    private val handler: (Throwable?) -> Unit
) : CancelHandler() {
    /**
     * Invocation and completion both route the cause, possibly null, straight to handler.
     */
    override fun invoke(cause: Throwable?) {
        complete(cause)
    }

    override fun complete(t: Throwable?) {
        handler(t)
    }
}
