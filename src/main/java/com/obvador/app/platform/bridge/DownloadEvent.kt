/*
 * Models a download flow's events: percent is given by the sender and never computed here, and
 * Error carries the thrown exception.
 */
package com.obvador.app.platform.bridge

/** What a download flow reports: progress, then the saved file's path or the error. */
sealed class DownloadEvent {
    data class Progress(val currentBytes: Long, val contentLength: Long, val percent: Int) : DownloadEvent()
    data class Success(val path: String) : DownloadEvent()
    data class Error(val exception: Throwable) : DownloadEvent()
}
