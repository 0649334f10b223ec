/*
 * Writes a request body to a sink while replacing the contents of multipart file parts with a
 * placeholder. writeOmittingFiles sends multipart bodies through writeOrCountBytes in write mode
 * and any other body through its own writeTo. writeOrCountBytes rebuilds the multipart framing
 * itself: for each part it writes the boundary line, the part headers, Content-Type and
 * Content-Length lines, and then the body or placeholder, and it ends with a closing boundary.
 */
package com.obvador.app.platform.bridge

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import java.io.IOException

@Throws(IOException::class)
fun RequestBody.writeOmittingFiles(sink: BufferedSink) {
    if (this is MultipartBody) {
        writeOrCountBytes(sink, countBytes = false)
    } else {
        writeTo(sink)
    }
}


/**
 * Matches only a Content-Disposition that starts with exactly this prefix, so only a field named
 * "file" that has a filename counts; a part with no headers is never a file part.
 */
private val MultipartBody.Part.isFilePart: Boolean
    get() = headers?.get("Content-Disposition")?.startsWith("form-data; name=\"file\"; filename=") ?: false

@Throws(IOException::class)
private fun MultipartBody.writeOrCountBytes(sink: BufferedSink, countBytes: Boolean): Long {
    // ": "
    val colonSpace = byteArrayOf(58, 32)
    // "\r\n"
    val crlf = byteArrayOf(13, 10)
    // "--"
    val dashDash = byteArrayOf(45, 45)
    val boundaryBytes = boundary.toByteArray(Charsets.UTF_8)

    val byteCountBuffer = if (countBytes) Buffer() else null
    // In write mode all bytes go straight to the caller's sink; in count mode they go to a scratch
    // buffer so the size of the framing can be read off later.
    val sinkOrByteCount: BufferedSink = byteCountBuffer ?: sink

    var byteCount: Long = 0L

    for (part in parts) {

        val headers = part.headers
        val requestBody = part.body

        sinkOrByteCount.apply {
            write(dashDash)
            write(boundaryBytes)
            write(crlf)

            headers?.also { headers ->
                for (h in 0 until headers.size) {
                    writeUtf8(headers.name(h))
                        .write(colonSpace)
                        .writeUtf8(headers.value(h))
                        .write(crlf)
                }
            }

            requestBody.contentType()?.also { contentType ->
                writeUtf8("Content-Type: ")
                    .writeUtf8(contentType.toString())
                    .write(crlf)
            }

            val contentLength = requestBody.contentLength()
            // Parts whose length is unknown (-1) get no Content-Length line in write mode.
            if (contentLength != -1L) {
                writeUtf8("Content-Length: ")
                    .writeDecimalLong(contentLength)
                    .write(crlf)
            } else if (countBytes) {
                // We can't measure the body's size without the sizes of its components.
                byteCountBuffer!!.clear()
                // In count mode one unknown part length makes the whole size unknown, so the
                // scratch buffer is discarded and -1 is returned.
                return -1L
            }

            write(crlf)

            if (countBytes) {
                // Counting adds the body's declared length instead of writing the body; framing
                // bytes are counted later through the buffer size.
                byteCount += contentLength
            } else {
                if (part.isFilePart) {
                    // The Content-Length line above still carries the real file length, not the
                    // length of this placeholder.
                    writeUtf8("(file content omitted)")
                } else {
                    requestBody.writeTo(this)
                }
            }

            // For boundary "abc", one part is framed as "--abc\r\n", then headers, a blank line,
            // the body and "\r\n".
            write(crlf)
        }
    }

    // Closing delimiter, e.g. "--abc--\r\n" for boundary "abc".
    with(sinkOrByteCount) {
        write(dashDash)
        write(boundaryBytes)
        write(dashDash)
        write(crlf)
    }

    if (countBytes) {
        byteCount += byteCountBuffer!!.size
        byteCountBuffer.clear()
    }

    // In write mode nothing is added to byteCount, so the result is 0.
    return byteCount
}
