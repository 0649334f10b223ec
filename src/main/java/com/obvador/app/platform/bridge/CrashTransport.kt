/*
 * Declares the upload steps: send each attachment file under a name, get its UploadedFile back by
 * that name through findFile, then send the CrashInfo.
 */
package com.obvador.app.platform.bridge

import com.eltator.oops.crash.data.CrashInfo
import com.eltator.oops.crash.data.UploadedFile
import java.io.File

/**
 * Where crash reports go: the attachments' files, then the record naming them.
 */
interface CrashTransport {
    suspend fun send(name: String, file: File)

    fun findFile(name: String): UploadedFile

    suspend fun send(info: CrashInfo)
}
