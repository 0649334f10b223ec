/*
 * subscribeBroadcast gives a Flow typed by the class passed, so a collector receives only that
 * class's values.
 */
package com.obvador.app.platform.bridge

import android.content.Context
import kotlinx.coroutines.flow.Flow

/**
 * The service core as the app sees it: one init, then the broadcasts of a class.
 */
interface ServiceApi {
    fun init(context: Context, config: ServiceConfig)

    fun <T : Any> subscribeBroadcast(bcCls: Class<T>): Flow<T>
}
