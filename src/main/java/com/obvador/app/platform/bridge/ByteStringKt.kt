/*
 * Encodes the string as UTF-8 into a new protobuf ByteString.
 */
package com.obvador.app.platform.bridge

import com.google.protobuf.ByteString

fun String.toByteString(): ByteString = ByteString.copyFromUtf8(this)
