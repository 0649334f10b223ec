/*
 * Watchdog that closes its socket when a timeout fires and reports the timeout as a
 * SocketTimeoutException.
 */
package com.obvador.app.platform.bridge

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

internal class TimeoutSocket(private val socket: Socket) : TimeoutWatchdog() {
    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            IoLogging.logger().log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (e: AssertionError) {
            // Only AssertionErrors that IoErrors deems ignorable are logged like other close
            // failures; the rest propagate.
            if (!IoErrors.isIgnorable(e)) throw e
            IoLogging.logger().log(Level.WARNING, "Failed to close timed out socket $socket", e)
        }
    }

    override fun newTimeoutException(e: IOException?): IOException {
        val ioe = SocketTimeoutException("timeout")
        // The underlying IOException, if any, is kept as the cause of the "timeout" exception.
        if (e != null) ioe.initCause(e)
        return ioe
    }
}
