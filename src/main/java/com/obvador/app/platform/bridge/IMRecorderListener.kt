/*
 * Receives the four IMRecorder events: connection attempts, task reports, and link start and end,
 * each with its info record.
 */
package com.obvador.app.platform.bridge

import com.eltator.imsocket.remote.utils.IMRecorder

interface IMRecorderListener {
    fun onTryToConnect(info: IMRecorder.TryToConnect)
    fun onReportTask(info: IMRecorder.ReportTask)
    fun onStartLink(info: IMRecorder.StartLink)
    fun onEndLink(info: IMRecorder.EndLink)
}
