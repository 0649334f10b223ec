/*
 * Base for okio sinks that wrap another sink: write, flush, timeout and close all pass straight to
 * delegate, so a subclass overrides only the calls it changes.
 */
package com.obvador.app.platform.bridge

import okio.Buffer
import okio.Sink
import okio.Timeout

import java.io.IOException

/** A sink which forwards calls to another. */
abstract class ForwardingSink(
		val delegate: Sink
) : Sink {
	@Throws(IOException::class)
	override fun write(source: Buffer, byteCount: Long) {
		delegate.write(source, byteCount)
	}

	@Throws(IOException::class)
	override fun flush() {
		delegate.flush()
	}

	override fun timeout(): Timeout {
		return delegate.timeout()
	}

	@Throws(IOException::class)
	override fun close() {
		delegate.close()
	}

	override fun toString(): String {
		// Shows the runtime subclass name around the delegate, so a subclass Foo wrapping sink S
		// prints as Foo(S).
		return javaClass.simpleName + "(" + delegate.toString() + ")"
	}
}
