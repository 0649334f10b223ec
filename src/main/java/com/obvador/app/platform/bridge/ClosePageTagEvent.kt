package com.obvador.app.platform.bridge

/** Closes the web pages whose page tag is [value]. */
data class ClosePageTagEvent(val value: String)
