/*
 * Crash transport that only logs. File sends and crash reports are written to OopsLogger with the
 * calling thread's name, and nothing is transmitted.
 */
package com.obvador.app.platform.bridge

import com.eltator.oops.crash.data.CrashInfo
import com.eltator.oops.crash.data.UploadedFile
import com.eltator.oops.crash.gson.OopsGson
import java.io.File

object CrashUploader : CrashTransport {

    override suspend fun send(name: String, file: File) {
        val logger = OopsLogger
        try {
            logger.logInfo(
                "transport send file , name : " + name +
                    " , thread : " + Thread.currentThread().name +
                    " , path : " + file.absolutePath
            )
        } catch (e: Exception) {
            // A failure while building or writing the log line is logged at debug level instead of
            // escaping send.
            logger.logDebug(null, e)
        }
    }

    override fun findFile(name: String): UploadedFile {
        // The address is the name prefixed with the http scheme, and no lookup takes place.
        return UploadedFile(name, "http://$name")
    }

    override suspend fun send(info: CrashInfo) {
        OopsLogger.logInfo(
            "transport send crash info , thread : " +
                Thread.currentThread().name + " crash : \n "
                + OopsGson.toPrettyJson(info)
        )
    }
}
