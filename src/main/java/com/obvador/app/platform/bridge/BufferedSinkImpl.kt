/*
 * Wraps an okio Sink with an in-memory Buffer. Every write appends to the buffer, then emit()
 * passes the sink only the bytes in completely filled segments, so small writes are batched and
 * the partly filled tail stays buffered until flush() or close(). A closed flag set by close()
 * makes later emit(), flush() and the checked writes fail, while close() itself may be called
 * again.
 */
package com.obvador.app.platform.bridge

import java.nio.ByteBuffer
import okio.Buffer
import okio.ByteString
import okio.Sink
import okio.Source
import okio.Timeout

class BufferedSinkImpl(@JvmField val sink: Sink) : BufferedSink {
    override val buffer: Buffer = Buffer()
    @JvmField
    var closed = false

    override fun emit(): BufferedSink {
        check(!closed) { "closed" }
        // Example: writing 10000 bytes into an empty buffer gives 8192 here, so one full segment
        // goes to the sink and 1808 bytes stay buffered.
        val emitByteCount = buffer.completeSegmentByteCount()
        if (emitByteCount > 0L) sink.write(buffer, emitByteCount)
        return this
    }

    override fun flush() {
        check(!closed) { "closed" }
        // Unlike emit(), this pushes every buffered byte, including the partial tail, before
        // asking the sink to flush.
        if (buffer.size > 0L) {
            sink.write(buffer, buffer.size)
        }
        sink.flush()
    }

    override fun close() {
        if (closed) return

        // Holds the first failure so the sink is still closed when the final write throws; a later
        // close error is dropped in favour of it.
        var thrown: Throwable? = null
        try {
            if (buffer.size > 0L) {
                sink.write(buffer, buffer.size)
            }
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        // Set before rethrowing, so a failed close still counts as closed and a second call
        // returns at once.
        closed = true

        if (thrown != null) throw thrown
    }

    override fun isOpen(): Boolean = !closed

    override fun timeout(): Timeout = sink.timeout()

    override fun toString(): String = "buffer($sink)"

    override fun write(source: ByteBuffer): Int {
        check(!closed) { "closed" }
        val write = buffer.write(source)
        emit()
        return write
    }

    override fun writeByte(b: Int): BufferedSink {
        check(!closed) { "closed" }
        buffer.writeByte(b)
        return emit()
    }

    override fun write(byteString: ByteString): BufferedSink {
        check(!closed) { "closed" }
        buffer.write(byteString)
        return emit()
    }

    override fun write(source: ByteArray): BufferedSink {
        check(!closed) { "closed" }
        buffer.write(source)
        return emit()
    }

    override fun write(source: Buffer, byteCount: Long) {
        check(!closed) { "closed" }
        buffer.write(source, byteCount)
        emit()
    }

    override fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedSink {
        check(!closed) { "closed" }
        buffer.write(source, offset, byteCount)
        return emit()
    }

    override fun writeDecimalLong(v: Long): BufferedSink {
        check(!closed) { "closed" }
        buffer.writeDecimalLong(v)
        return emit()
    }

    override fun writeHexadecimalUnsignedLong(v: Long): BufferedSink {
        check(!closed) { "closed" }
        buffer.writeHexadecimalUnsignedLong(v)
        return emit()
    }

    override fun writeInt(i: Int): BufferedSink {
        check(!closed) { "closed" }
        buffer.writeInt(i)
        return emit()
    }

    fun writeInt2(i: Int): BufferedSink {
        check(!closed) { "closed" }
        // Little-endian, unlike writeInt, which writes big-endian.
        buffer.writeIntLe(i)
        return emit()
    }

    override fun writeShort(s: Int): BufferedSink {
        check(!closed) { "closed" }
        buffer.writeShort(s)
        return emit()
    }

    override fun writeUtf8(string: String): BufferedSink {
        check(!closed) { "closed" }
        buffer.writeUtf8(string)
        return emit()
    }

    override fun writeAll(source: Source): Long {
        var totalWritten = 0L
        while (true) {
            // Reads at most 8192 bytes per pass and emits after each one; the partial tail waits
            // for flush() or close(), and the total counts bytes read from source.
            val read = source.read(buffer, 8192L)
            if (read == -1L) break
            totalWritten += read
            emit()
        }
        return totalWritten
    }
}
