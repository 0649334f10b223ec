/*
 * Checks that MyLifecycleOwner built with shouldCreate set to false stays INITIALIZED at first.
 * Each explicit call then moves it one step, so an observer added up front sees all six events in
 * order.
 */
package com.eltator.baseui.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyLifecycleOwnerTest {

    @Test
    fun drivesItsLifecycleThroughEachStateToObservers() {
        val owner = MyLifecycleOwner(shouldCreate = false)
        assertEquals(Lifecycle.State.INITIALIZED, owner.lifecycle.currentState)
        val events = mutableListOf<Lifecycle.Event>()
        // Added before create so no event is missed; the observer records each event as it
        // arrives.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event -> events += event })

        owner.create()
        owner.start()
        owner.resume()
        assertEquals(Lifecycle.State.RESUMED, owner.lifecycle.currentState)
        owner.pause()
        owner.stop()
        owner.destroy()

        assertEquals(Lifecycle.State.DESTROYED, owner.lifecycle.currentState)
        assertEquals(listOf(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME,
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY), events)
    }
}
