package com.obvador.app.platform.bridge

/** Lower-case hex, two digits a byte. */
fun ByteArray.bytesToHex(): String = joinToString("") { "%02x".format(it) }
