/*
 * Merges paging load states from a remote mediator and a paging source into one refresh, prepend
 * and append state. Each update marks the holder dirty, stores the new states, recomputes the
 * merged states and publishes a snapshot to the state flow and to every listener. A listener added
 * after any update gets the current snapshot at once.
 */
package com.obvador.app.platform.bridge

import androidx.paging.LoadType
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

class LoadStatesHolder {

    /**
     * Stays false until the first update, which keeps snapshots, the flow and listener calls
     * silent until then.
     */
    var dirty: Boolean = false

    var mediatorStates: LoadStates = LoadStates.IDLE

    var sourceStates: LoadStates? = null

    var refreshState: LoadState = LoadState.NotLoading.Companion.reached

    var prependState: LoadState = LoadState.NotLoading.Companion.reached

    var appendState: LoadState = LoadState.NotLoading.Companion.reached

    private val listeners: CopyOnWriteArrayList<Callback<LoadStatesSnapshot, Unit>> =
        CopyOnWriteArrayList<Callback<LoadStatesSnapshot, Unit>>()

    private val stateFlow: MutableStateFlow<LoadStatesSnapshot?> =
        MutableStateFlow<LoadStatesSnapshot?>(null)

    /**
     * The null start value is filtered out, so collectors see nothing until the first
     * recalculation.
     */
    val state: Flow<LoadStatesSnapshot> = stateFlow.filterNotNull()

    private fun snapshot(): LoadStatesSnapshot? {
        if (!dirty) {
            return null
        }

        return LoadStatesSnapshot(
            refreshState,
            prependState,
            appendState,
            mediatorStates,
            sourceStates
        )
    }

    private fun recalculate() {
        refreshState = resolveState(
            refreshState,
            mediatorStates.refresh,
            mediatorStates.refresh,
            sourceStates?.refresh
        )

        prependState = resolveState(
            prependState,
            mediatorStates.refresh,
            mediatorStates.prepend,
            sourceStates?.prepend
        )

        appendState = resolveState(
            appendState,
            mediatorStates.refresh,
            mediatorStates.append,
            sourceStates?.append
        )

        // The merged fields are written before publishing, so the flow and the listeners receive
        // the same snapshot object.
        snapshot()?.let {
            stateFlow.value = it
            listeners.forEach { listener ->
                listener(it)
            }
        }
    }

    /**
     * Without source states, the mediator value for the direction wins. A previous Loading state
     * is kept while either mediator refresh or the source is not NotLoading, unless the source
     * reports Error; otherwise the source state wins. Example: previous Loading, mediator refresh
     * Loading and source NotLoading give Loading.
     */
    private fun resolveState(
        previous: LoadState,
        refreshMediator: LoadState,
        accessorState: LoadState,
        sourceState: LoadState?
    ): LoadState {
        return when {
            sourceState == null -> accessorState
            previous is LoadState.Loading &&
                (refreshMediator !is LoadState.NotLoading ||
                    sourceState !is LoadState.NotLoading) &&
                sourceState !is LoadState.Error -> previous
            else -> sourceState
        }
    }

    fun getStateFor(type: LoadType, forSource: Boolean): LoadState? {
        return (if (forSource) sourceStates else mediatorStates)?.get(type)
    }

    fun addListener(listener: Callback<LoadStatesSnapshot, Unit>) {
        listeners.add(listener)

        snapshot()?.let { listener(it) }
    }

    fun removeListener(listener: Callback<LoadStatesSnapshot, Unit>) {
        listeners.remove(listener)
    }

    fun updateLoadState(type: LoadType, isSource: Boolean, state: LoadState): Boolean {
        dirty = true

        return if (isSource) {

            val currentValue = sourceStates
            // The first source update starts from IDLE, so directions that were never set read as
            // their IDLE values.
            sourceStates = (currentValue ?: LoadStates.IDLE).set(type, state)
            // Returns true only when the stored states changed, yet recalculation and publishing
            // run either way.
            currentValue != sourceStates
        } else {

            val currentValue = mediatorStates
            mediatorStates = currentValue.set(type, state)
            currentValue != mediatorStates
        }.also {

            recalculate()
        }
    }

    fun setSourceStates(sourceLoadStates: LoadStates, mediatorLoadStates: LoadStates?) {
        dirty = true
        mediatorStates = sourceLoadStates
        sourceStates = mediatorLoadStates

        recalculate()
    }
}
