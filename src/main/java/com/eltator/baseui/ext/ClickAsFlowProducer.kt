/*
 * Sends one Unit into the producer for each click on the view, until the producer closes.
 */
package com.eltator.baseui.ext

import android.view.View
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Unit>.clickAsFlowProducer(view: View) {
    // trySend never suspends inside the click callback, and a click is dropped if the channel
    // buffer is full.
    view.setOnClickListener { trySend(Unit) }
    // awaitClose suspends until the channel closes or is cancelled, then detaches the listener so
    // the view stops holding this producer.
    awaitClose {
        view.setOnClickListener(null)
    }
}
