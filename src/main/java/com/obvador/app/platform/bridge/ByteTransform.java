/*
 * Defines one operation that turns the bytes of an array, from offset for length bytes, into a
 * byte array result.
 */
package com.obvador.app.platform.bridge;

public interface ByteTransform {
    byte[] transform(byte[] input, int offset, int length);
}
