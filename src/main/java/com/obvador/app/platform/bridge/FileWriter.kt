/*
 * Streams a source into a file in chunks of up to 8192 bytes, checking keepGoing before each read.
 */
package com.obvador.app.platform.bridge

import okio.BufferedSource
import okio.appendingSink
import okio.buffer
import okio.sink
import java.io.File

object FileWriter {
    /**
     * Writes [source] into [file], appended or from its start, while [keepGoing] holds; false when
     * it was stopped or the write failed. The source is closed either way.
     */
    fun write(file: File, source: BufferedSource, append: Boolean, keepGoing: () -> Boolean): Boolean = try {
        file.parentFile?.mkdirs()
        source.use {
            (if (append) file.appendingSink() else file.sink()).buffer().use { sink ->
                while (keepGoing() && source.read(sink.buffer, 8192L) != -1L) {
                    sink.emitCompleteSegments()
                }
                // The result is keepGoing's last answer. If it stops after one chunk, that chunk
                // stays in the file and false is returned.
                keepGoing()
            }
        }
    } catch (e: Exception) {
        DebugLogger.error(e, "write ${file.path} failed")
        false
    }
}
