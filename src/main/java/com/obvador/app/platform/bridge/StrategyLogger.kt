/*
 * Forwards each report to the replaceable strategy, sending a null message as empty.
 */
package com.obvador.app.platform.bridge

internal class StrategyLogger(
    var strategy: LogStrategy,
) : EventCallback {

    override fun onReport(level: Int, tag: String?, message: String?) {
        strategy.log(level, tag, message.orEmpty())
    }

}
