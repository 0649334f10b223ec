/*
 * Adapts an item-keyed paging source to a single suspend load entry point. load chooses a branch
 * by LoadType and builds that branch's parameter object. Each branch then suspends while it calls
 * the matching abstract do-load method with a callback. Subclasses supply the three loaders and
 * keyOf, which getKeyInternal uses to find each item's key.
 */
package com.obvador.app.platform.bridge

import androidx.annotation.VisibleForTesting
import androidx.paging.DataSource
import androidx.paging.LoadType
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class ItemKeyedPageSource<Key : Any, Value : Any> : DataSource<Key, Value>(DataSource.KeyType.ITEM_KEYED) {
    /**
     * key may be null because a refresh can start without an anchor item.
     */
    open class LoadInitialParams<Key>(val key: Key?, val pageSize: Int, val placeholdersEnabled: Boolean)

    abstract class LoadInitialCallback<Value> : LoadCallback<Value>()
    open class LoadKeyParams<Key : Any>(val key: Key, val pageSize: Int)
    abstract class LoadCallback<Value>

    abstract fun doLoadBefore(params: LoadKeyParams<Key>?, callback: LoadCallback<Value>?)

    abstract fun doLoadInitial(params: LoadInitialParams<Key>?, callback: LoadInitialCallback<Value>?)

    abstract fun doLoadAfter(params: LoadKeyParams<Key>?, callback: LoadCallback<Value>?)

    abstract fun keyOf(item: Value): Key

    /**
     * Delegates to keyOf, so subclasses only state how an item maps to its key.
     */
    override fun getKeyInternal(item: Value): Key {
        return keyOf(item)

    }

    @VisibleForTesting
    suspend fun loadInitial(params: LoadInitialParams<Key>?): DataSource.BaseResult<Value> {
        // suspendCancellableCoroutine holds the caller until the continuation is resumed, and
        // cancelling the caller cancels the wait.
        return suspendCancellableCoroutine<DataSource.BaseResult<Value>> { continuation ->
            doLoadInitial(params, object : LoadInitialCallback<Value>() {})
        }
    }

    @VisibleForTesting
    suspend fun loadBefore(params: LoadKeyParams<Key>?): DataSource.BaseResult<Value> {
        return suspendCancellableCoroutine<DataSource.BaseResult<Value>> { continuation ->
            doLoadBefore(params, newCallback(continuation))
        }
    }

    @VisibleForTesting
    suspend fun loadAfter(params: LoadKeyParams<Key>?): DataSource.BaseResult<Value> {
        return suspendCancellableCoroutine<DataSource.BaseResult<Value>> { continuation ->
            doLoadAfter(params, newCallback(continuation))
        }
    }

    private fun newCallback(d: CancellableContinuation<DataSource.BaseResult<Value>>): LoadCallback<Value> {
        return object : LoadCallback<Value>() {

        }
    }

    /**
     * Marked final, so subclasses cannot bypass this dispatch and must implement the do-load
     * methods instead.
     */
    final override suspend fun load(params: DataSource.Params<Key>): DataSource.BaseResult<Value> {
        return when (params.type) {
            // A refresh passes the possibly null key through and uses initialLoadSize, not
            // pageSize, as its page size.
            LoadType.REFRESH -> loadInitial(LoadInitialParams(params.key, params.initialLoadSize, params.placeholdersEnabled))
            // Prepend and append need an anchor key, and a null key throws here before any loader
            // runs. For example, an APPEND with key 40 and pageSize 20 calls doLoadAfter with
            // LoadKeyParams(40, 20).
            LoadType.PREPEND -> loadBefore(LoadKeyParams(params.key!!, params.pageSize))
            LoadType.APPEND -> loadAfter(LoadKeyParams(params.key!!, params.pageSize))
        }
    }
}
