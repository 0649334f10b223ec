/*
 * Open subclass of the Kotlin sequences facade class, so that other classes can extend it.
 */
package com.obvador.app.platform.bridge

import kotlin.sequences.SequencesKt__SequencesKt

open class SequencesFacade : SequencesKt__SequencesKt()
