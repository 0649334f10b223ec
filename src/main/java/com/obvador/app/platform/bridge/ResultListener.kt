package com.obvador.app.platform.bridge

import kotlin.reflect.KFunction

/**
 * V is not used here, and the KFunction type is fixed to Unit.
 */
interface ResultListener <V>: KFunction<Unit> {

}
