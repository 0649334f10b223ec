package com.obvador.app.platform.bridge

import androidx.paging.DataSource
import androidx.paging.LoadType
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

abstract class PageKeyedDataSource<Key : Any, Value : Any> : DataSource<Key, Value>(KeyType.PAGE_KEYED) {

    /**
     * For loadBefore and loadAfter, requestedLoadSize is the pager's pageSize.
     */
    class LoadParams<Key : Any>(val key: Key, val requestedLoadSize: Int)

    class LoadInitialParams<Key : Any>(
        val requestedLoadSize: Int,
        val placeholdersEnabled: Boolean
    )

    abstract class LoadInitialCallback<Key, Value> {
        /**
         * Delivers the result of the initial load.
         *
         * @param data List of items loaded from the DataSource.
         *
         * @param position Number of items before [data].
         *
         * @param totalCount Total size of the data set, used to count the items after [data].
         *
         * @param previousPageKey Key for the page before the initial load result.
         *
         * @param nextPageKey Key for the page after the initial load result.
         */
        abstract fun onResult(
            data: List<Value>,
            position: Int,
            totalCount: Int,
            previousPageKey: Key?,
            nextPageKey: Key?
        )
    }

    abstract class LoadCallback<Key, Value> {
        /**
         * @param data List of items loaded from the DataSource.
         *
         * @param key Key of the adjacent page.
         */
        abstract fun onResult(data: List<Value>, key: Key?)
    }

    abstract fun loadInitial(
        params: LoadInitialParams<Key>,
        callback: LoadInitialCallback<Key, Value>
    )


    /**
     * Always throws an [IllegalStateException]: a page-keyed source can't derive a key from an item.
     */
    override fun getKey(item: Value): Key {
        // This must never be reached for page-keyed sources, because keys come from the callbacks.
        throw IllegalStateException("Cannot get key by item in pageKeyedDataSource")
    }

    abstract fun loadBefore(params: LoadParams<Key>, callback: LoadCallback<Key, Value>)

    abstract fun loadAfter(params: LoadParams<Key>, callback: LoadCallback<Key, Value>)

    /**
     * Suspends until the subclass calls onResult. A second call makes resume throw, and no call at
     * all suspends until cancellation.
     */
    private suspend fun loadAfterSuspend(params: LoadParams<Key>) = suspendCancellableCoroutine<BaseResult<Value>> {
        loadAfter(params, it.createCallback(true))
    }

    private suspend fun loadBeforeSuspend(params: LoadParams<Key>) = suspendCancellableCoroutine<BaseResult<Value>> {
        loadBefore(params, it.createCallback(false))
    }

    private suspend fun loadInitialSuspend(params: LoadInitialParams<Key>) =
        suspendCancellableCoroutine<BaseResult<Value>> { continuation ->
            loadInitial(params, object : LoadInitialCallback<Key, Value>() {
                override fun onResult(data: List<Value>, position: Int, totalCount: Int, previousPageKey: Key?, nextPageKey: Key?) {
                    continuation.resume(
                        BaseResult<Value>(
                            data,
                            previousPageKey,
                            nextPageKey,
                            position,
                            totalCount - data.size - position
                        )
                    )
                }
            })

        }

    private fun CancellableContinuation<BaseResult<Value>>.createCallback(
        isAppend: Boolean
    ) =

        object : LoadCallback<Key, Value>() {
            override fun onResult(data: List<Value>, key: Key?) {
                // An append result sets only the next key and a prepend result only the previous
                // one, so each load extends a single direction.
                resume(
                    BaseResult(
                        data,
                        if (isAppend) null else key,
                        if (isAppend) key else null
                    )
                )
            }
        }

    /**
     * Final, so subclasses only implement the callback-style loads. REFRESH uses initialLoadSize
     * and the other types use pageSize.
     */
    final override suspend fun load(params: Params<Key>): BaseResult<Value> {
        if (params.type == LoadType.REFRESH) {
            return loadInitialSuspend(
                LoadInitialParams(
                    params.initialLoadSize,
                    params.placeholdersEnabled
                )
            )
        } else {
            // A null key means there is no page that way, so an empty result is returned without
            // calling the subclass.
            @Suppress("UNCHECKED_CAST") val key = params.key
                ?: return BaseResult.empty()
            if (params.type == LoadType.PREPEND) {
                return loadBeforeSuspend(LoadParams(key, params.pageSize))
            }
            if (params.type == LoadType.APPEND) {
                return loadAfterSuspend(LoadParams(key, params.pageSize))
            }
            // Reached only for a load type other than REFRESH, PREPEND or APPEND.
            throw IllegalArgumentException("Unsupported type ${params.type}")
        }
    }


}
