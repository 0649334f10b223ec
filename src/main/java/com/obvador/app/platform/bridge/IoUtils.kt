/*
 * Closes a resource and keeps an earlier failure as the main error.
 */
package com.obvador.app.platform.bridge

import java.io.Closeable

object IoUtils {
    @JvmStatic
    fun closeSafely(closeable: Closeable?, e: Throwable?) {
        if (closeable == null) {
            return
        }
        if (e == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                e.addSuppressed(closeException)
            }
        }
    }
}
