/*
 * Top-level factory that wraps a RemoteMediator and a coroutine scope in RemoteMediatorAccessImpl
 * and returns it as a RemoteMediatorAccessor, opting into the experimental paging API.
 */
package com.obvador.app.platform.bridge

import androidx.paging.ExperimentalPagingApi
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediatorAccessImpl
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalPagingApi::class)
fun <Key : Any, Value : Any> create(
    scope: CoroutineScope,
    delegate: RemoteMediator<Key, Value>
): RemoteMediatorAccessor<Key, Value> {
    return RemoteMediatorAccessImpl(scope, delegate)
}
