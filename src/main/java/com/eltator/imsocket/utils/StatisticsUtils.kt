/*
 * Decodes raw recorder payloads in the background and passes each recognized event to every
 * registered listener. handle launches a coroutine on Dispatchers.Default, decodes the bytes with
 * ObjectDecoder and gives the result to handleObj, which picks the listener callback by the
 * object's type. Listener callbacks therefore run on that coroutine, not on the caller's thread.
 */
package com.eltator.imsocket.utils

import com.obvador.app.platform.bridge.DebugLogger
import com.obvador.app.platform.bridge.IMRecorderListener
import com.obvador.app.platform.bridge.ObjectDecoder
import com.eltator.framework.common.ext.launchInGlobal
import com.eltator.imsocket.remote.utils.IMRecorder
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.CopyOnWriteArrayList

internal object StatisticsUtils {
    /**
     * Copy-on-write list, so listeners can be added or removed while a dispatch loop is iterating;
     * each loop walks a snapshot.
     */
    val listeners = CopyOnWriteArrayList<IMRecorderListener>()

    private fun handleObj(obj: Any?) {
        DebugLogger.debug("handleObj $obj")
        // Objects of any other type, and null, are only logged and reach no listener.
        when (obj) {
            is IMRecorder.StartLink -> {
                listeners.forEach {
                    it.onStartLink(obj)
                }
            }
            is IMRecorder.EndLink -> {
                listeners.forEach {
                    it.onEndLink(obj)
                }
            }
            is IMRecorder.TryToConnect -> {
                listeners.forEach {
                    it.onTryToConnect(obj)
                }
            }
            is IMRecorder.ReportTask -> {
                listeners.forEach {
                    it.onReportTask(obj)
                }
            }
        }
    }

    // Decodes the payload asynchronously; failures while decoding or dispatching are ignored.
    fun handle(data: ByteArray) {
        launchInGlobal(Dispatchers.Default) {
            runCatching {
                handleObj(ObjectDecoder.decode(data))
            }
        }
    }

}
