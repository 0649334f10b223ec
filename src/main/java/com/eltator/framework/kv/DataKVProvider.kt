/*
 * Turns a KVConfig into a KVStore backed by an MMKV instance opened under the config's name. MMKV
 * must be initialised with the application context before mmkvWithID, so that call is given as the
 * provider's initializer.
 */
package com.eltator.framework.kv

import com.obvador.app.platform.bridge.KVConfig
import com.eltator.framework.common.ext.LazyInitOnceProvider
import com.eltator.framework.common.utils.Utils
import com.tencent.mmkv.MMKV

object DataKVProvider {
    /**
     * If multiProcess is true, the ID opens in MULTI_PROCESS_MODE; otherwise it opens in
     * SINGLE_PROCESS_MODE.
     */
    private val provider = LazyInitOnceProvider<KVConfig, KVStore>(initializer = {
        MMKV.initialize(Utils.getContext())
    }, producer = { config ->
        val mode = if (config.multiProcess) MMKV.MULTI_PROCESS_MODE
        else MMKV.SINGLE_PROCESS_MODE
        KVStore(MMKV.mmkvWithID(config.name, mode))
    })

    @JvmStatic
    fun getStore(config: KVConfig): KVStore {
        return provider.produce(config)
    }
}
