/*
 * Declares a sink that is also an NIO WritableByteChannel and exposes a Buffer; every write method
 * except writeAll returns a BufferedSink, so calls can be chained, and every method but the buffer
 * getter declares IOException.
 */
package com.obvador.app.platform.bridge

import okio.Buffer
import okio.ByteString
import okio.Sink
import okio.Source

import java.io.IOException
import java.nio.channels.WritableByteChannel

/**
 * A sink that keeps a buffer internally so that callers can do small writes.
 */
interface BufferedSink : Sink, WritableByteChannel {
  val buffer: Buffer

  /**
   * Returns a Long rather than a BufferedSink, so it ends a call chain.
   */
  @Throws(IOException::class)
  fun writeAll(source: Source): Long

  @Throws(IOException::class)
  fun write(byteString: ByteString): BufferedSink

  @Throws(IOException::class)
  fun write(source: ByteArray): BufferedSink

  /**
   * offset and byteCount pick a slice of source instead of the whole array taken by the overload
   * above.
   */
  @Throws(IOException::class)
  fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedSink

  @Throws(IOException::class)
  fun writeUtf8(string: String): BufferedSink

  @Throws(IOException::class)
  fun writeByte(b: Int): BufferedSink

  @Throws(IOException::class)
  fun writeShort(s: Int): BufferedSink

  @Throws(IOException::class)
  fun writeInt(s: Int): BufferedSink

  @Throws(IOException::class)
  fun writeDecimalLong(v: Long): BufferedSink

  @Throws(IOException::class)
  fun writeHexadecimalUnsignedLong(v: Long): BufferedSink

  @Throws(IOException::class)
  fun emit(): BufferedSink

  @Throws(IOException::class)
  override fun flush()
}
