/*
 * Gzip stream writer: init writes the header into the buffered output, each write feeds the CRC
 * and then the deflater, and close finishes the deflate stream and appends the CRC and length
 * trailer. All output goes through bufferedSink, which close releases last.
 */
package com.obvador.app.platform.bridge

import java.util.zip.CRC32
import java.util.zip.Deflater
import okio.Buffer
import okio.DeflaterSink
import okio.Sink
import okio.Timeout

/** A [Sink] that gzips the written data and writes it to another sink. */
internal class GzipSink(sink: Sink) : Sink {
    private val bufferedSink = BufferedSinkImpl(sink)
    /**
     * Level -1 is the default compression, and nowrap true emits raw deflate because the gzip
     * header and trailer are written here.
     */
    private val deflater = Deflater(-1, true)
    private val deflaterSink = DeflaterSink(bufferedSink, deflater)
    private val crc: CRC32 = CRC32()
    private var closed = false

    init {
        // GZIP header: magic, deflate method, no flags, zero mtime, extra flags, OS.
        val buffer = bufferedSink.buffer
        buffer.writeShort(0x1f8b)
        buffer.writeByte(0x08)
        buffer.writeByte(0x00)
        buffer.writeInt(0x00)
        buffer.writeByte(0x00)
        buffer.writeByte(0x00)
    }

    /**
     * Writes the remaining compressed data and the GZIP trailer, then releases the
     * deflater and closes the underlying sink. The first failure is rethrown.
     */
    override fun close() {
        // A second close does nothing.
        if (closed) return
        var thrown: Throwable? = null
        try {
            deflaterSink.finish()
            writeFooter()
        } catch (e: Throwable) {
            thrown = e
        }
        try {
            deflater.end()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }
        try {
            bufferedSink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }
        // Set even when a step failed, so a later close won't run finish or end again.
        closed = true
        if (thrown != null) throw thrown
    }

    override fun flush() {
        deflaterSink.flush()
    }

    private fun updateCrc(buffer: Buffer, byteCount: Long) {
        buffer.readUnsafe().use { cursor ->
            var offset = 0L
            var byteCount = byteCount
            while (byteCount > 0) {
                cursor.seek(offset)
                // Each pass covers at most one segment: with 10000 bytes and a first segment of
                // 8192, the passes read 8192 and then 1808.
                val segmentLength = minOf(byteCount, (cursor.end - cursor.start).toLong()).toInt()
                crc.update(cursor.data!!, cursor.start, segmentLength)
                byteCount -= segmentLength.toLong()
                offset += segmentLength.toLong()
            }
        }
    }

    override fun timeout(): Timeout {
        return bufferedSink.timeout()
    }

    override fun write(source: Buffer, byteCount: Long) {
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }
        if (byteCount == 0L) return
        // The CRC is read first because deflaterSink.write consumes the bytes from source.
        updateCrc(source, byteCount)
        deflaterSink.write(source, byteCount)
    }

    private fun writeFooter() {
        // The trailer is the little-endian CRC32, then the input size truncated to 32 bits, that
        // is, modulo 2^32.
        bufferedSink.writeIntLe(crc.value.toInt())
        bufferedSink.writeIntLe(deflater.bytesRead.toInt())
    }
}
