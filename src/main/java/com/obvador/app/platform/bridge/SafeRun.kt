/*
 * Only RemoteException is caught, and other exceptions reach the caller. A block that returns null
 * looks the same as a failure.
 */
package com.obvador.app.platform.bridge

import android.os.RemoteException

/**
 * Calls a binder; when its process is gone (RemoteException) the call gives null.
 */
inline fun <T, R> T.safeRun(block: T.() -> R): R? = try {
    block()
} catch (e: RemoteException) {
    DebugLogger.error(e, "remote call failed")
    null
}
