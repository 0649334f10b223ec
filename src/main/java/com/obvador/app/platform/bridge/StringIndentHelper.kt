package com.obvador.app.platform.bridge

import kotlin.text.StringsKt__IndentKt

/**
 * Open so it can be subclassed; it declares no members of its own.
 */
open class StringIndentHelper : StringsKt__IndentKt()
