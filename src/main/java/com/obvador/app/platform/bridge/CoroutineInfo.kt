/*
 * Holds values read from a DebugCoroutineInfoImpl together with its coroutine context; each
 * property is taken from impl once, when the object is constructed, and stored.
 */
package com.obvador.app.platform.bridge

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.debug.internal.DebugCoroutineInfoImpl

class CoroutineInfo(impl: DebugCoroutineInfoImpl, val context: CoroutineContext) {
    val creationStackTrace = impl.Թ17()
    val sequenceNumber = impl.ԃ68
    val stackTrace = impl.ў71()
    val state = impl.Ћ87()
    val lastObservedThread = impl.lastObservedThread
    val lastObservedStackTrace = impl.ɯ18()
    val enhancedStackTrace = impl.ʖ79()
}
