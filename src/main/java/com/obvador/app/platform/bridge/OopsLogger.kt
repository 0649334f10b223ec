/*
 * Forwards log calls at each level to a replaceable Logger2 under the fixed tag OopsLog.
 */
package com.obvador.app.platform.bridge

object OopsLogger {

    /**
     * Can be assigned from Java as a plain field, and replacing it redirects every later call.
     */
    @JvmField
    var logger: Logger2 = LogPrinter()

    fun logInfo(text: String? = null, error: Throwable? = null) = logger.info(TAG, text, error)

    fun logDebug(text: String? = null, error: Throwable? = null) = logger.debug(TAG, text, error)

    fun logWarning(text: String? = null, error: Throwable? = null) = logger.warn(TAG, text, error)

    /**
     * Logs at debug level only when the text is non-empty or an error is given; null or empty text
     * with no error logs nothing.
     */
    fun logIfPresent(text: String? = null, error: Throwable? = null) {
        if (text?.isNotEmpty() == true || error != null) {
            logDebug(text, error)
        }
    }

    fun logError(text: String? = null, error: Throwable? = null) = logger.error(TAG, text, error)

    fun logWtf(text: String? = null, error: Throwable? = null) = logger.wtf(TAG, text, error)
    private const val TAG = "OopsLog"
}
